/*
 * Callbacks for purchase flows. Payment and order creation have separate error hooks. Their
 * success hooks receive both the server data and the request that produced it.
 */
package app.presenter;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.PresenterView;

public interface OrderView<P> extends PresenterView<P> {
  void showError(int code);

  void onPaySuccess(PairBean bean, DetailedTextRequest request);

  void showPayError(int code);

  void onOrderSuccess(NamedPairBean bean, OrderRequest request);
}
