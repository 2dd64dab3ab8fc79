/*
 * Contract the stats screen calls to request records by OffsetRequest.
 */
package h.q.a.n.presenter;

import mvp.base.Releasable;
import h.q.a.r.a.request.OffsetRequest;

public interface StatsView extends Releasable {
    void loadStats(OffsetRequest request);

}
