/*
 * Callbacks PayPresenter invokes on the payment screen; each success method also receives the
 * request that produced it, and errors carry only the numeric code.
 */
package app.vip.contract;

import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.PresenterView;

public interface PayContract extends PresenterView<PayView> {

    void showOrderError(int code);

    void showOrderCreated(PairBean data, DetailedTextRequest request);

    void showPayTypeError(int code);

    void showPayTypeInfo(NamedPairBean data, OrderRequest request);

}
