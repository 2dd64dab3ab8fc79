/*
 * Runs the account check step of login. loginAccount shows the loading state and sends the request
 * through the auth API. On a reply it hides loading and then either shows an error or hands the
 * same request back to the view through onLoginSuccess. The subscriber is passed to addDisposable
 * after subscribing.
 */
package app.login.presenter2;

import app.model.remote.ResponseBean;
import h.q.a.r.a.request.ExtendedTextRequest;

import app.auth.api.AuthApiHolder;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

import io.reactivex.Flowable;

/**
 * 登录
 */
public class AccountLoginPresenter extends BasePresenter<LoginPageView> implements AccountLoginView {
    public AccountLoginPresenter(LoginPageView view) {
        super(view);
    }

    @Override
    public void loginAccount(final ExtendedTextRequest request) {

        view.showLoading();

        final Flowable<ResponseBean> call = AuthApiHolder.instance.api.checkAccount(request);
        final ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onFailure(int index, String msg) {
                view.hideLoading();
                view.showLoginError();
            }

            @Override
            public void onSuccess(Object result) {
                ResponseBean response = (ResponseBean) result;
                view.hideLoading();
                // The response content is not read; success is signalled with the original request
                // object.
                view.onLoginSuccess(request);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
