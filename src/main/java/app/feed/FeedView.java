/*
 * Callbacks the feed presenter drives: country and filtered article lists with a refreshing flag,
 * a user detail paired with its article, and separate list, detail and refresh error reports.
 */
package app.feed;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import mvp.base.PresenterView;

import java.util.List;

public interface FeedView extends PresenterView<FeedPresenter> {
    void showItems(List<CountryBean> records, boolean isRefreshing);

    void showFilteredItems(List<ArticleBean> records, boolean isRefreshing);

    void showListError(int errorCode, String errorMessage);

    void showDetail(WrapperBean2 dataBean, ArticleBean item);

    void showDetailError(int errorCode, String errorMessage);

    void showRefreshError(int errorCode, String errorMessage);
}
