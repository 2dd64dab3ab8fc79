/*
 * Receives the results of PaymentPresenterImpl: success callbacks get the response data together
 * with the request that was sent, and error callbacks get only the numeric code.
 */
package app.vip.mvp;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import mvp.base.PresenterView;

public interface PaymentView extends PresenterView<PaymentPresenter> {

    void onOrderSuccess(PairBean info, DetailedTextRequest request);

    void onOrderError(int code);

    void onPaySuccess(NamedPairBean info, OrderRequest order);

    void onPayError(int code);

}
