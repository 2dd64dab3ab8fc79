package app.vip.presenter;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import mvp.base.PresenterView;

import java.util.List;

/**
 * Callbacks a VIP or diamond screen implements. Three show methods receive the loaded data, and
 * three error methods, one for each load in VipPresenter, report that a load failed.
 */
public interface VipView extends PresenterView<VipPresenter> {

    void showVipImages(List<TitleBean> results);

    void showDiamondProducts(CountBean results);

    void showVipProducts(CollectionBean results);

    void onVipImagesError();

    void onDiamondProductsError();

    void onVipProductsError();
}
