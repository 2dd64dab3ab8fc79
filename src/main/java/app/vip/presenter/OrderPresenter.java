package app.vip.presenter;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.Releasable;

/**
 * Contract for creating an order and then a payment, with results reported to an OrderView.
 */
public interface OrderPresenter extends Releasable {

    void createOrder(DetailedTextRequest body);

    void createPayment(OrderRequest body);
}
