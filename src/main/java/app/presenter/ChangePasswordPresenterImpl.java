/*
 * Sends the NamedTextRequest to ApiManager.api.changePassword, then reports success or the failure
 * code to ChangePasswordView. On failure it also reports through StringUtils.appendAndReport. No
 * loading state is shown.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.NamedTextRequest;
import app.network.api.ApiSubscriber;
import common.util.StringUtils;
import mvp.base.BasePresenter;

import io.reactivex.Flowable;

public class ChangePasswordPresenterImpl extends BasePresenter<ChangePasswordView> implements ChangePasswordPresenter {

    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        super(view);
    }

    @Override
    public void changePassword(NamedTextRequest request) {
        Flowable<ResponseBean> call = ApiManager.api.changePassword(request);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // The view gets the raw error code, not the message text; msg only goes to the
                // report below.
                view.showChangePasswordError(errorCode);
                // The builder already holds "code:<n>, msg:", and the raw msg is passed separately
                // together with the screen tag, the method name and a numeric code.
                StringUtils.appendAndReport(new StringBuilder().append("code:").append(errorCode).append(", msg:"), msg, "ChangePasswordActivity", "changePassword", 4003);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                view.onChangePasswordSuccess();
            }
        };

        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

}
