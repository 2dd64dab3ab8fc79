package app.vip.presenter;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.network.api.ApiSubscriber;
import app.vip.api.VipApiHolder;
import j.b.b;
import mvp.base.BasePresenter;

/**
 * Sends order and payment requests through the shared VipApi and routes each outcome to the
 * OrderView. On success the view receives the response data together with the request body that
 * was sent. On failure the view receives only the error code, and the message is dropped. Every
 * subscriber is also registered with the base presenter through addDisposable.
 */
public class OrderPresenterImpl extends BasePresenter<OrderView> implements OrderPresenter {

    public OrderPresenterImpl(OrderView view) {
        super(view);
    }

    @Override
    public void createOrder(DetailedTextRequest body) {
        b<ResponseBean<PairBean>> call = VipApiHolder.instance.api.createOrder(body);
        ApiSubscriber<ResponseBean<PairBean>> subscriber = new ApiSubscriber<ResponseBean<PairBean>>() {

            @Override
            public void onFailure(int code, String msg) {
                view.onOrderError(code);
            }

            @Override
            public void onSuccess5(ResponseBean<PairBean> result) {
                // The captured body is passed back, so the view learns which request produced this
                // order.
                view.onOrderCreated(result.data, body);
            }
        };
        call.a(subscriber);
        // The subscriber is registered after it has been passed to the call, the same order used
        // in every load in VipPresenterImpl.
        addDisposable(subscriber);
    }

    @Override
    public void createPayment(OrderRequest body) {
        b<ResponseBean<NamedPairBean>> call = VipApiHolder.instance.api.createPayment(body);
        ApiSubscriber<ResponseBean<NamedPairBean>> subscriber = new ApiSubscriber<ResponseBean<NamedPairBean>>() {

            @Override
            public void onFailure(int code, String msg) {
                view.onPaymentError(code);
            }

            @Override
            public void onSuccess5(ResponseBean<NamedPairBean> result) {
                view.onPaymentCreated(result.data, body);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
