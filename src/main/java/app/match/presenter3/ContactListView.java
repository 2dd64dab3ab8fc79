/*
 * Presenter contract for the contact page, covering the first page load, filtered search and item
 * detail; it also extends Releasable.
 */
package app.match.presenter3;

import app.model.remote.ArticleBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import mvp.base.Releasable;

public interface ContactListView extends Releasable {
    void loadFirstPage(boolean isRefresh);
    void loadByFilter(ItemBoundsRequest req, boolean isRefresh);
    void loadDetail(RecordRequest req, ArticleBean articleBean);
}
