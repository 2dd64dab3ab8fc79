/*
 * Callbacks the VIP purchase presenter uses: prices and pay results each arrive with the request
 * that produced them, and their failures arrive with only an error code.
 */
package app.client.core.ui.feature.vip.presenter;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import mvp.base.PresenterView;

public interface VipView extends PresenterView<VipActions> {

    /**
     * 展示次商品种类对应的价格
     */
    void showProductPrices(NamedPairBean body, OrderRequest request);


    void showPriceError(int code);

    void showPayResult(PairBean body, DetailedTextRequest request);

    void showPayError(int code);
}
