/*
 * Screen callbacks driven by ContactListPresenter. showContacts receives the country list and
 * appendContacts receives search results. showDetail receives a detail together with its source
 * article, and three error methods receive the server code and message.
 */
package app.match.presenter3;

import java.util.List;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import mvp.base.PresenterView;

public interface ContactPageView extends PresenterView<ContactListView> {
    void showContacts(List<CountryBean> countries, boolean isRefresh);
    void appendContacts(List<ArticleBean> articles, boolean isRefresh);
    void showLoadError(int code, String msg);
    void showRefreshError(int code, String msg);
    void showDetail(WrapperBean2 userInfo, ArticleBean articleBean);
    void showDetailError(int code, String msg);
}
