/*
 * Display hooks that VipPresenter calls: for each of its three loads, one method shows the result
 * and one reports failure.
 */
package app.vip.ui;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VipView extends PresenterView<VipActions> {

    void showVipImgs(List<TitleBean> imgsList);

    void onVipImgsFailed();

    void showDiamonds(CountBean bean);

    void showPayInfo(CollectionBean payInfo);

    void onProductFailed();

    void onPriceFailed();
}
