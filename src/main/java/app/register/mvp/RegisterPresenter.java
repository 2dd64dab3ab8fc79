/*
 * Runs registration by sending the request through AuthApi.register. On success it starts
 * LoginHelper.login2 with the returned child code and content, and LoginCallback finishes the
 * login. Server errors hide loading, show the login error and report code 1003.
 */
package app.register.mvp;

import app.auth.api.AuthApiHolder;
import app.core.LoginHelper;
import app.im.bootstrap.ToastUtils;
import app.model.request.ReportRequest;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import h.q.a.r.a.request.ExtendedTextRequest;
import app.network.api.ApiSubscriber;
import common.util.StringUtils;
import mvp.base.BasePresenter;

import io.reactivex.Flowable;

public class RegisterPresenter extends BasePresenter<LoginView> implements RegisterView {


    public RegisterPresenter(LoginView view) {
        super(view);
    }

    @Override
    public void showRegisterSuccess(ExtendedTextRequest extendedTextRequest) {
        Flowable<ResponseBean<SettingBean>> call = AuthApiHolder.instance.api.register(extendedTextRequest);
        ApiSubscriber apiSubscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object obj) {
                ResponseBean responseBean = (ResponseBean) obj;
                SettingBean data = (SettingBean) responseBean.data;
                // The whole response is passed on so LoginCallback can store its tokens once the
                // second login succeeds.
                LoginHelper.login2(data.child.code, data.content, new LoginCallback(RegisterPresenter.this, responseBean));
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.showLoginError();
                ReportRequest reportRequest = new ReportRequest();
                reportRequest.reason = "RegistrationActivity";
                reportRequest.urgency = "registerServer";
                reportRequest.type = 1003;
                reportRequest.text = StringUtils.concatAll(code, ":", msg);
                ToastUtils.reportError(reportRequest);
            }
        };
        call.subscribe(apiSubscriber);
        // Handed to addDisposable so the presenter tracks this subscription.
        addDisposable(apiSubscriber);
    }
}
