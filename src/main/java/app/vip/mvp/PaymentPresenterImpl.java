/*
 * Sends order and payment requests through the shared VipRepository api and forwards the outcome
 * to the PaymentView. Both methods follow one pattern: they build the call and attach an
 * ApiSubscriber, whose onSuccess5 passes the data to the view and whose onFailure passes only the
 * code. They then register that subscriber with addDisposable.
 */
package app.vip.mvp;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import app.vip.api6.VipRepository;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.BasePresenter;

public class PaymentPresenterImpl extends BasePresenter<PaymentView> implements PaymentPresenter {

    public PaymentPresenterImpl(PaymentView view) {
        super(view);
    }


    @Override
    public void createOrder(DetailedTextRequest request) {
        j.b.b<ResponseBean<PairBean>> call = VipRepository.instance.api.createOrder(request);
        ApiSubscriber<ResponseBean<PairBean>> consumer = new ApiSubscriber<ResponseBean<PairBean>>() {
            @Override
            public void onSuccess5(ResponseBean<PairBean> t) {
                // The request is passed back along with the response data, so the view has the
                // values it sent.
                view.onOrderSuccess(t.data, request);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The message text is dropped here; the view receives only the numeric code.
                view.onOrderError(code);
            }
        };
        call.a(consumer);
        // Tracked through addDisposable from BasePresenter, like every call in these presenters.
        addDisposable(consumer);
    }

    @Override
    public void pay(OrderRequest order) {
        j.b.b<ResponseBean<NamedPairBean>> call = VipRepository.instance.api.createPayment(order);
        ApiSubscriber<ResponseBean<NamedPairBean>> consumer = new ApiSubscriber<ResponseBean<NamedPairBean>>() {
            @Override
            public void onSuccess5(ResponseBean<NamedPairBean> t) {
                view.onPaySuccess(t.data, order);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onPayError(code);
            }
        };
        call.a(consumer);
        addDisposable(consumer);
    }

}
