/*
 * Drives the server stage of login. serverLogin posts the credentials through LoginApi. On success
 * it starts the IM login with the returned user code and the content token, and hands
 * ImLoginCallback the full response so that callback saves it only once the IM login succeeds. A
 * server failure hides loading, tells the view the login failed, and files a type 1002 error
 * report; the IM outcome is reported by ImLoginCallback, not here.
 */
package app.login.presenter2;

import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import h.q.a.r.a.request.PairTextRequest;

import app.core.Logger;
import app.core.LoginHelper;
import app.model.request.ReportRequest;
import app.im.bootstrap.ToastUtils;
import app.login.api.LoginApiHolder;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

import io.reactivex.Flowable;

public class ServerLoginPresenter extends BasePresenter<LoginResultView> implements ServerLoginView {

    public ServerLoginPresenter(LoginResultView view) {
        super(view);
    }

    @Override
    public void serverLogin(PairTextRequest request) {

        Flowable<ResponseBean<SettingBean>> call = LoginApiHolder.instance.api.login(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onFailure(int code, String msg) {
                Logger.d("LoginPresenter", "----failure," + code + "--" + msg);
                view.hideLoading();
                view.onImLoginFailed();

                ReportRequest report = new ReportRequest();
                report.reason = "LoginActivity";
                report.urgency = "loginServer";
                report.type = 1002;
                // The report text joins code and message, so code 401 with message "expired" gives
                // "401:expired".
                report.text = code + ":" + msg;
                ToastUtils.reportError(report);
            }

            @Override
            public void onSuccess(Object result) {
                ResponseBean response = (ResponseBean) result;
                Logger.d("LoginPresenter", "----0");
                SettingBean data = (SettingBean) response.data;
                //登录IM服务器
                ImLoginCallback callback = new ImLoginCallback(ServerLoginPresenter.this, response);
                // data.child.code and data.content are the same values that ImLoginCallback saves
                // as imId and imAccessToken after this login succeeds.
                LoginHelper.login2(data.child.code, data.content, callback);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
