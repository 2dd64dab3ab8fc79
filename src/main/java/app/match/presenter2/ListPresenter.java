/*
 * Presenter contract for loading a country list, a filtered item page and one item's detail, and
 * releasing itself when no longer needed.
 */
package app.match.presenter2;

import app.model.remote.ArticleBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import mvp.base.Releasable;

public interface ListPresenter extends Releasable {
    void loadFirstPage(boolean followLocale);

    void loadFilteredPage(ItemBoundsRequest request, boolean followLocale);

    void loadDetail(RecordRequest request, ArticleBean item);
}
