/*
 * Contract the order screen calls to request orders by OffsetRequest.
 */
package h.q.a.n.presenter;

import mvp.base.Releasable;
import h.q.a.r.a.request.OffsetRequest;

public interface OrderView extends Releasable {
    void loadOrders(OffsetRequest request);
}
