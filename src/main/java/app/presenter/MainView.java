/*
 * Main-screen callbacks layered on OrderView: loading control, display of a list, banner, notice
 * and detail, an error callback carrying code and message, and an empty state.
 */
package app.presenter;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.KeyBean;
import app.model.remote.TitleBean;

import java.util.List;

public interface MainView extends OrderView<MainPresenter> {


    void hideLoading();

    void showLoading();

    void showList(List<TitleBean> titleBeans);

    void showBanner(CountBean countBeans);

    void showNotice(KeyBean keyBeans);

    void showDetail(CollectionBean collectionBean);

    void showErrorMessage(int errorCode, String errorMessage);

    void showEmpty();
}
