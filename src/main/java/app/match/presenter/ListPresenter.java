/*
 * Presenter contract for a list screen: loading the country options, loading articles for a
 * filter, and loading one article's detail.
 */
package app.match.presenter;

import app.model.remote.ArticleBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import mvp.base.Releasable;

public interface ListPresenter extends Releasable {

    void loadList(boolean fromRefresh);

    void loadFilteredList(ItemBoundsRequest requestBody, boolean fromRefresh);

    void loadItemDetail(RecordRequest recordRequest, ArticleBean info);

}
