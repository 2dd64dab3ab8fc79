package app.vip.presenter;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.PresenterView;

/**
 * Callbacks an order screen implements. It receives each created order or payment along with the
 * request that produced it, or only the error code when a call fails.
 */
public interface OrderView extends PresenterView<OrderPresenter> {

    void onOrderCreated(PairBean result, DetailedTextRequest request);

    void onPaymentCreated(NamedPairBean result, OrderRequest request);

    void onOrderError(int code);

    void onPaymentError(int code);
    
}
