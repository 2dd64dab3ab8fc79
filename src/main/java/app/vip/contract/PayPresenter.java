/*
 * Sends order and pay-type requests through the shared VipApi and routes each result to the
 * PayContract view. Both methods follow the same steps: build the call, subscribe an ApiSubscriber
 * whose success passes the response data plus the original request and whose failure passes only
 * the code, then give the subscriber to addDisposable.
 */
package app.vip.contract;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.network.api.ApiSubscriber;
import app.vip.api5.VipApiHolder;
import mvp.base.BasePresenter;

public class PayPresenter extends BasePresenter<PayContract> implements PayView {

    public PayPresenter(PayContract view) {
        super(view);
    }

    @Override
    public void createOrder(DetailedTextRequest requestBody) {
        j.b.b<ResponseBean<PairBean>> call = VipApiHolder.instance.api.createOrder(requestBody);
        ApiSubscriber s = new ApiSubscriber() {
            @Override
            public void onSuccess(Object el) {
                // The unchecked cast relies on the call's declared type ResponseBean<PairBean>.
                ResponseBean<PairBean> r = (ResponseBean<PairBean>) el;
                view.showOrderCreated(r.data, requestBody);
            }

            @Override
            public void onFailure(int code, String message) {
                // Only the code reaches the view; the message is dropped.
                view.showOrderError(code);
            }
        };
        call.a(s);
        addDisposable(s);
    }

    @Override
    public void getPayTypeInfo(OrderRequest request) {
        j.b.b<ResponseBean<NamedPairBean>> call = VipApiHolder.instance.api.getPayTypeInfo(request);
        ApiSubscriber s = new ApiSubscriber() {
            @Override
            public void onSuccess(Object el) {
                ResponseBean<NamedPairBean> r = (ResponseBean<NamedPairBean>) el;
                view.showPayTypeInfo(r.data, request);
            }

            @Override
            public void onFailure(int code, String message) {
                view.showPayTypeError(code);
            }
        };
        call.a(s);
        addDisposable(s);
    }

}
