/*
 * Callbacks VipPresenterImpl uses to deliver results: for images, the product list and the
 * combined VIP info, each show method is paired with an error method that takes no arguments.
 */
package app.vip.mvp;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VipView extends PresenterView<VipPresenter> {

    void showVipImages(List<TitleBean> info);

    void onImagesError();

    void showProductList(CountBean info);

    void onProductError();

    void showVipInfo(CollectionBean info);

    void onVipInfoError();

}
