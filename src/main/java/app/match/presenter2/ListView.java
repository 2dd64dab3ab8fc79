/*
 * Callbacks for ListPresenterImpl: countries go to showItems, filtered pages to appendItems, and
 * details to showDetail with their item. Each load also has an error method that takes a code and
 * a message.
 */
package app.match.presenter2;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import mvp.base.PresenterView;

import java.util.List;

public interface ListView extends PresenterView<ListPresenter> {
    void showItems(List<CountryBean> items, boolean followLocale);

    void showPageError(int code, String msg);

    void showLoadError(int code, String msg);

    void appendItems(List<ArticleBean> items, boolean followLocale);

    void showDetail(WrapperBean2 detail, ArticleBean item);

    void showDetailError(int code, String msg);
}
