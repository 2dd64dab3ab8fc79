/*
 * Sends the order-submit and product-info calls through ApiFactory's shared service and forwards
 * each outcome to the PaymentPresenter view held by BasePresenter. Each method builds an anonymous
 * ApiSubscriber, attaches it to the returned call and then registers it with addDisposable.
 * Success callbacks return the response data together with the original request, which the
 * subscriber captures from the enclosing method's parameter.
 */
package presenter;

import api.ApiFactory;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.BasePresenter;

public class PaymentPresenterImpl extends BasePresenter<PaymentPresenter> implements PaymentView {

    public PaymentPresenterImpl(PaymentPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onSubmitResult(DetailedTextRequest request) {

        j.b.b<ResponseBean<PairBean>> s = ApiFactory.INSTANCE.service.submitOrder(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<PairBean>>() {
            @Override
            public void onSuccess5(ResponseBean<PairBean> bean) {
                // The request handed back is the same object that was passed to onSubmitResult.
                view.onOrderSuccess(bean.data, request);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onProductError(code);
            }
        };
        s.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void onProductInfoResult(OrderRequest request) {
        j.b.b<ResponseBean<NamedPairBean>> call = ApiFactory.INSTANCE.service.getProductInfo(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<NamedPairBean>>() {
            @Override
            public void onSuccess5(ResponseBean<NamedPairBean> bean) {
                view.onProductSuccess(bean.data, request);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onOrderError(code);
            }
        };
        // Same order as onSubmitResult: attach the subscriber to the call first, then pass it to
        // addDisposable.
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
