/*
 * Contract for loading payment history over a range request; releasable.
 */
package app.presenter;

import h.q.a.r.a.request.RangeRequest;
import mvp.base.Releasable;

public interface PaymentPresenter extends Releasable {

  void loadPaymentHistory(RangeRequest request);
}
