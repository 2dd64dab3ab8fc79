/*
 * Callbacks VipPresenter uses to deliver VIP images, products and the merged privileges and pay
 * types, plus error and loading state.
 */
package app.vip.contract;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VipContract extends PresenterView<VipView> {

    void showVipImages(List<TitleBean> data);

    void showProducts(CountBean data);

    void showPayTypes(CollectionBean data);

    void showError();

    void showLoading();

    void hideLoading();

}
