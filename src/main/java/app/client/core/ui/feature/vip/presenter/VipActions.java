/*
 * Declares the two purchase requests a VIP presenter handles, submitting a pay order and fetching
 * product prices, and can be released.
 */
package app.client.core.ui.feature.vip.presenter;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.Releasable;

/**
 * 购买相关操作
 */
public interface VipActions extends Releasable {
    void onPayOrderRequested(DetailedTextRequest request);

    void onProductPricesRequested(OrderRequest request);

}
