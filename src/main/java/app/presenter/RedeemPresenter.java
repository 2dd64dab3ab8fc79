/*
 * Contract for a redeem call taking a single text request; releasable.
 */
package app.presenter;

import h.q.a.r.a.request.SingleTextRequest;
import mvp.base.Releasable;

public interface RedeemPresenter extends Releasable {

  void redeem(SingleTextRequest request);
}
