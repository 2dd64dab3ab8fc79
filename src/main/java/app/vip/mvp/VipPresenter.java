/*
 * Presenter contract for loading VIP images, the product list, and the combined product and
 * pay-type data.
 */
package app.vip.mvp;

import h.q.a.r.a.request.ValueRequest;
import mvp.base.Releasable;

public interface VipPresenter extends Releasable {

    void loadVipImages();

    void loadProductList();

    void loadVipInfo(ValueRequest request);

}
