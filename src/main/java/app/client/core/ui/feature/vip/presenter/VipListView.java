/*
 * Callbacks the VIP list presenter uses to deliver results: each of the three loads has a show
 * method for its data and a failure method with no arguments.
 */
package app.client.core.ui.feature.vip.presenter;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VipListView extends PresenterView<VipListActions> {
    /**
     * 展示商品信息及支付种类列表
     */
    void showProductsAndPayTypes(CollectionBean body);

    void onProductsFailed();

    void showVipImages(List<TitleBean> body);

    void onVipImagesFailed();

    void showProducts(CountBean body);

    void onDiamondsFailed();

}
