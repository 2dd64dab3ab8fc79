/*
 * Receives order results from VipOrderPresenterImpl: each success callback gets the response data
 * together with the request that produced it, and each error callback gets only the failure code.
 */
package app.vip.presenter3;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.PresenterView;

public interface VipOrderView extends PresenterView<VipOrderPresenter> {
    void onQuerySuccess(final NamedPairBean named, final OrderRequest request);

    void onQueryError(final int code);

    void onOrderSuccess(final PairBean content, final DetailedTextRequest request);

    void onOrderError(final int code);
}
