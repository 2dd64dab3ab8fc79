/*
 * Callbacks ListPresenterImpl uses to deliver country options, article lists, an article's detail
 * and their errors. The boolean on the two list callbacks is the presenter's fromRefresh flag.
 */
package app.match.presenter;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import mvp.base.PresenterView;

import java.util.List;

public interface ListView extends PresenterView<ListPresenter> {

    void showOptions(List<CountryBean> info, boolean type);

    void showItems(List<ArticleBean> info, boolean type);

    void showListError(int code, String msg);

    void showLoadError(int code, String msg);

    void showDetail(WrapperBean2 body, ArticleBean oneArticle);

    void showDetailError(int code, String msg);

}
