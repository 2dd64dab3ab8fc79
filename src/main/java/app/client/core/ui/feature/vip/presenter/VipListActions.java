/*
 * Declares the three loads a VIP list presenter handles: VIP images, products and orders.
 */
package app.client.core.ui.feature.vip.presenter;

import h.q.a.r.a.request.ValueRequest;
import mvp.base.Releasable;

/**
 * 购买列表相关操作
 */
public interface VipListActions extends Releasable {
    void loadVipImages();

    void loadProducts();

    void loadVipOrders(ValueRequest request);

}
