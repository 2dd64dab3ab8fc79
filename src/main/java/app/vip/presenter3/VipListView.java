/*
 * Receives the results of VipListPresenterImpl: three show methods get the loaded data and three
 * failure methods take no arguments, since the presenter logs the error details itself.
 */
package app.vip.presenter3;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VipListView extends PresenterView<VipListPresenter> {
    void showVipImgUrls(final List<TitleBean> body);

    void showProductList(CountBean countBean);

    void showProductsAndPayTypes(CollectionBean body);

    void onProductsAndPayFailed();

    void onProductListFailed();

    void onVipImgUrlsFailed();
}
