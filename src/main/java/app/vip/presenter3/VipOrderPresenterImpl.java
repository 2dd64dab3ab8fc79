/*
 * Creates and queries orders through the shared VipApi and reports each outcome to VipOrderView.
 * Both methods follow the same steps: build the call, wrap it in an ApiSubscriber, subscribe with
 * a(subscriber), then register the subscriber through addDisposable.
 */
package app.vip.presenter3;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.network.api.ApiSubscriber;
import app.vip.api3.VipApiHolder;
import mvp.base.BasePresenter;

public class VipOrderPresenterImpl extends BasePresenter<VipOrderView> implements VipOrderPresenter {
    public VipOrderPresenterImpl(final VipOrderView view) {
        super(view);
    }

    @Override
    public void createOrder(final DetailedTextRequest request) {
        final j.b.b<ResponseBean<PairBean>> call = VipApiHolder.INSTANCE.api
                .createOrder(request);
        final ApiSubscriber<ResponseBean<PairBean>> subscriber = new ApiSubscriber<ResponseBean<PairBean>>() {
            @Override
            public void onSuccess5(final ResponseBean<PairBean> responseBean) {
                // The original request is passed back with the data, letting the view match the
                // reply to the order it asked for.
                view.onOrderSuccess(responseBean.data, request);
            }

            @Override
            public void onFailure(final int code, final String message) {
                // Only the code reaches the view; the message is dropped and, unlike in the list
                // presenter, nothing is logged.
                view.onOrderError(code);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void queryOrder(final OrderRequest request) {
        final j.b.b<ResponseBean<NamedPairBean>> call = VipApiHolder.INSTANCE.api
                .queryOrder(request);
        final ApiSubscriber<ResponseBean<NamedPairBean>> subscriber = new ApiSubscriber<ResponseBean<NamedPairBean>>() {
            @Override
            public void onSuccess5(final ResponseBean<NamedPairBean> responseBean) {
                // Mirrors createOrder: data plus the original request on success, only the code on
                // failure.
                view.onQuerySuccess(responseBean.data, request);
            }

            @Override
            public void onFailure(final int code, final String message) {
                view.onQueryError(code);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
