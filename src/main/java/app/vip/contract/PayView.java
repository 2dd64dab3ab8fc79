/*
 * Actions the payment screen asks of PayPresenter; each answers later through PayContract.
 */
package app.vip.contract;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.Releasable;

public interface PayView extends Releasable {

    void createOrder(DetailedTextRequest requestBody);

    void getPayTypeInfo(OrderRequest request);

}
