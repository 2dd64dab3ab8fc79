/*
 * Sends reports and appeals for a ReportView. Each method takes its call from VipApiHolder's
 * shared api and builds an ApiSubscriber that turns the outcome into a view callback. It passes
 * the subscriber to the call's a method and registers it with addDisposable. A success hands the
 * view the cast response data together with the original request, so the view can tell which
 * submission was answered. A failure passes only the error code and drops the message.
 */
package app.vip.ui;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ResponseBean;
import app.vip.api4.VipApiHolder;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;

public class ReportPresenter extends BasePresenter<ReportView> implements ReportCallback {

    public ReportPresenter(ReportView view) {
        super(view);
    }

    @Override
    public void submitReport(DetailedTextRequest value) {
        j.b.b<ResponseBean<PairBean>> call = VipApiHolder.INSTANCE.api.submitReport(value);
        ApiSubscriber subscriber = new ApiSubscriber() {

            @Override
            public void onSuccess(Object result) {
                ResponseBean responseBean = (ResponseBean) result;
                // data is cast to PairBean because submitReport is declared to return
                // ResponseBean<PairBean>.
                view.onReportSuccess((PairBean) responseBean.data, value);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onReportError(errCode);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void submitAppeal(OrderRequest body) {
        j.b.b<ResponseBean<NamedPairBean>> call = VipApiHolder.INSTANCE.api.submitAppeal(body);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object result) {
                ResponseBean responseBean = (ResponseBean) result;
                view.onAppealSuccess((NamedPairBean) responseBean.data, body);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onAppealError(errCode);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
