/*
 * Implements NotifyPresenter.sendNotify by fetching system notifications with a CountPairRequest
 * and forwarding the entries of the returned WrapperBean to NotifyView. Failures go to the view
 * with both code and message, then to ToastUtils.logError under the SystemNotificationActivity
 * tag.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean;
import h.q.a.r.a.request.CountPairRequest;
import app.network.api.ApiSubscriber;
import common.util.StringUtils;
import mvp.base.BasePresenter;

import io.reactivex.Flowable;

public class SystemNotificationPresenterImpl extends BasePresenter<NotifyView> implements NotifyPresenter {

    public SystemNotificationPresenterImpl(NotifyView view) {
        super(view);
    }

    @Override
    public void sendNotify(CountPairRequest requestBase) {
        // The CountPairRequest is forwarded unchanged to getSystemNotification.
        Flowable<ResponseBean<WrapperBean>> call = ApiManager.api.getSystemNotification(requestBase);
        ApiSubscriber<ResponseBean<WrapperBean>> subscriber = new ApiSubscriber<ResponseBean<WrapperBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showError(code, msg);
                ToastUtils.logError("SystemNotificationActivity", "getSystemNotification", 4011, StringUtils.concat(new StringBuilder().append("code: ").append(code), ", msg:", msg));
            }

            @Override
            public void onSuccess(ResponseBean<WrapperBean> response) {
                // Only the entries field of the wrapper reaches the view, through
                // showVisitRecords; the rest of the WrapperBean is dropped.
                view.showVisitRecords(response.data.entries);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
