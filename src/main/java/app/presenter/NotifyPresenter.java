/*
 * Contract for sending a notify request built from a count pair; releasable.
 */
package app.presenter;

import h.q.a.r.a.request.CountPairRequest;
import mvp.base.Releasable;

public interface NotifyPresenter extends Releasable {

	void sendNotify(CountPairRequest page);
}
