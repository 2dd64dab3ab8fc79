/*
 * The callbacks HomePresenterImpl drives. Each load has a success method that receives the
 * response data and an error method that receives the failure code and message.
 */
package app.ui.mvp;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import mvp.base.PresenterView;

import java.util.List;

public interface HomeView extends PresenterView<HomePresenter> {

    void showUsers(List<CountryBean> users, boolean rerefresh);

    void showUsersError(int code, String message);

    void showList(List<ArticleBean> data, boolean refresh);

    void showListError(int code, String message);

    void showDetail(WrapperBean2 detail, ArticleBean bean);

    void showDetailError(int code, String message);
}
