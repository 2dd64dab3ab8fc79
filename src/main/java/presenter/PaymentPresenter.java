/*
 * Callback contract that PaymentPresenterImpl reports to: success methods receive the response's
 * data field along with the request that produced it, and error methods receive the failure code.
 */
package presenter;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.PresenterView;

public interface PaymentPresenter extends PresenterView<PaymentView> {
    void onOrderError(int code);

    void onOrderSuccess(PairBean info, DetailedTextRequest request);

    void onProductError(int code);

    void onProductSuccess(NamedPairBean info, OrderRequest request);
}
