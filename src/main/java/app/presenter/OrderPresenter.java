/*
 * Contract for the two purchase steps, paying and creating an order, each tagged with a type
 * string.
 */
package app.presenter;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.Releasable;

public interface OrderPresenter extends Releasable {

  void pay(DetailedTextRequest request, String type);

  void createOrder(OrderRequest request, String type);
}
