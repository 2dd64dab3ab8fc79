/*
 * Screen callbacks for RecommendPresenterImpl's three loads: country list, filtered articles and
 * article detail. Each load has its own error method, and the list methods receive the refresh
 * flag given to the load.
 */
package h.q.a.g.f.a.presenter;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import mvp.base.PresenterView;

import java.util.List;

public interface RecommendView extends PresenterView<RecommendPresenter> {
    /**
     * For a fallback from loadFiltered, firstRequest is always true.
     */
    void showRecommendList(List<CountryBean> data, boolean firstRequest);

    void showRecommendError(int code, String msg);

    void showFilteredList(List<ArticleBean> data, boolean firstRequest);

    void showListError(int code, String msg);

    /**
     * parent is the same ArticleBean that was passed to loadDetail.
     */
    void showDetail(WrapperBean2 data, ArticleBean parent);

    void showDetailError(int code, String msg);

}
