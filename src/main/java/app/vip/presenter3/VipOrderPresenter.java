/*
 * Declares the two order calls, create and query, whose results go to VipOrderView.
 */
package app.vip.presenter3;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.Releasable;

public interface VipOrderPresenter extends Releasable {
    void queryOrder(OrderRequest request);

    void createOrder(DetailedTextRequest request);
}
