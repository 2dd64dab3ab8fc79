/*
 * Declares the three loads a VIP list view can start: product options with pay types, the product
 * list, and image URLs.
 */
package app.vip.presenter3;

import h.q.a.r.a.request.ValueRequest;
import mvp.base.Releasable;

public interface VipListPresenter extends Releasable {
    void loadProductsAndPayTypes(final ValueRequest request);

    void loadProductList();

    void loadVipImgUrls();
}
