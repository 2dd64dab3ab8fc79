package app.vip.presenter;

import h.q.a.r.a.request.ValueRequest;
import mvp.base.Releasable;

/**
 * Contract for loading VIP images, diamond products, and VIP products together with pay types into
 * a VipView.
 */
public interface VipPresenter extends Releasable {

    void loadVipImages();

    void loadDiamondProducts();

    void loadVipProducts(ValueRequest request);

}
