/*
 * Sends a Google or Facebook login request to the auth API. On a successful response it starts a
 * second login through LoginHelper.login2, using the region and content of the returned
 * SettingBean and passing the matching callback class this presenter and the response. Loading is
 * shown before each request. On an API failure the presenter hides loading, reports the failure
 * and logs the code and message, with code 1004 for Google and 1005 for Facebook. Each subscriber
 * is passed to addDisposable after subscribing.
 */
package app.login.presenter;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.core.LoginHelper;
import app.network.api.ApiSubscriber;
import app.auth.api.AuthApiHolder;
import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import io.reactivex.Flowable;
import mvp.base.BasePresenter;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

    public LoginPresenterImpl(LoginView view) {
        super(view);
    }

    @Override
    public void loginWithGoogle(TimedTextRequest request) {
        //showLoading
        view.showLoading();
        // view is used here and in onFailure without a null check, so these methods need an
        // attached view.
        Flowable<ResponseBean<SettingBean>> call = AuthApiHolder.instance.api.googleLogin(request);

        ApiSubscriber subscriber = new ApiSubscriber(){
            @Override
            public void onFailure(int code, String message) {
                view.dismissLoading();
                view.onLoginFailed();
                // The message becomes code and text joined by a colon, so code 401 with "denied"
                // logs "401:denied".
                ToastUtils.logError("EntranceActivity", "googleSign",1004, code + ":" + message);
            }

            @Override
            public void onSuccess(Object o) {
                ResponseBean response = (ResponseBean) o;
                SettingBean bean = (SettingBean) response.data;
                // Requires bean and bean.child to be non-null; the callback keeps the full
                // response so it can save the SettingBean on success.
                LoginHelper.login2(bean.child.region, bean.content, new GoogleLoginCallback(LoginPresenterImpl.this, response));
            }
        };

        // Subscribing starts the request, and the subscriber is passed to addDisposable only after
        // that.
        call.subscribe(subscriber);

        addDisposable(subscriber);
    }

    @Override
    public void loginWithFacebook(TimestampedRequest request) {
        // showLoading
        view.showLoading();
        Flowable<ResponseBean<SettingBean>> call = AuthApiHolder.instance.api.facebookLogin(request);

        ApiSubscriber subscriber = new ApiSubscriber(){
            @Override
            public void onFailure(int code, String message) {
                view.dismissLoading();
                view.onLoginFailed();
                ToastUtils.logError("EntranceActivity", "fbLogin",1005, code + ":" + message);
            }

            @Override
            public void onSuccess(Object o) {
                ResponseBean response = (ResponseBean) o;
                SettingBean bean = (SettingBean) response.data;
                // Same second step as the Google path, but FacebookLoginCallback logs under its
                // own tags.
                LoginHelper.login2(bean.child.region, bean.content, new FacebookLoginCallback(LoginPresenterImpl.this, response));
            }
        };

        call.subscribe(subscriber);

        addDisposable(subscriber);
    }
}
