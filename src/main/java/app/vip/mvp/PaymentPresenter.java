/*
 * Presenter contract for placing an order and paying for it, with results delivered to a
 * PaymentView.
 */
package app.vip.mvp;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.Releasable;

public interface PaymentPresenter extends Releasable {

    void createOrder(DetailedTextRequest request);

    void pay(OrderRequest order);

}
