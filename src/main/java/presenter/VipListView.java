/*
 * Callbacks that VipPresenter drives on the VIP screen: image titles, merged product and pay-type
 * data, the CountBean product list, and loading or error state.
 */
package presenter;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VipListView extends PresenterView<VipView> {
    void showImageUrls(List<TitleBean> datas);

    void showVipInfo(CollectionBean collection);

    void showProductList(CountBean info);

    void showLoading();

    void hideLoading();

    void showPayTypeError();

}
