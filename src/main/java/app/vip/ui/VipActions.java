/*
 * Loads that VipPresenter offers: VIP images, the product list and combined price data.
 */
package app.vip.ui;

import h.q.a.r.a.request.ValueRequest;
import mvp.base.Releasable;

public interface VipActions extends Releasable {

    void loadVipImgs();

    void loadProductList();

    void loadPriceData(ValueRequest req);
}
