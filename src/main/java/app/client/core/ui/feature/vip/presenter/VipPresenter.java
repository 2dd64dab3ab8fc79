/*
 * Runs the two purchase calls through the shared VipApiHolder. Each one subscribes an
 * ApiSubscriber. On success it hands the response data, together with the original request, to the
 * view; on failure it passes only the error code. Both subscribers are registered with
 * addDisposable.
 */
package app.client.core.ui.feature.vip.presenter;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ResponseBean;
import app.vip.api2.VipApiHolder;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;

public class VipPresenter extends BasePresenter<VipView> implements VipActions {

    public VipPresenter(VipView view) {
        super(view);
    }

    @Override
    public void onPayOrderRequested(DetailedTextRequest request) {
        j.b.b<ResponseBean<PairBean>> call = VipApiHolder.instance.api.submitPayOrder(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object result) {
                ResponseBean body = (ResponseBean) result;
                // request is captured from the enclosing method, so the view gets the same object
                // that was sent with the call.
                view.showPayResult((PairBean) body.data, request);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure message is dropped; only the code reaches the view.
                view.showPayError(code);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void onProductPricesRequested(OrderRequest request) {
        j.b.b<ResponseBean<NamedPairBean>> call = VipApiHolder.instance.api.getProductPrices(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object result) {
                ResponseBean body = (ResponseBean) result;
                view.showProductPrices((NamedPairBean) body.data, request);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showPriceError(code);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
