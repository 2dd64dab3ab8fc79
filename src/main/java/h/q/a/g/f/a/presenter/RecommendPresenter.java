/*
 * Presenter contract for the recommendation screen: country list, filtered article list and detail
 * for a single article.
 */
package h.q.a.g.f.a.presenter;

import app.model.remote.ArticleBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import mvp.base.Releasable;

public interface RecommendPresenter extends Releasable {
    void loadRecommend(boolean firstRequest);

    void loadFiltered(ItemBoundsRequest request, boolean firstRequest);

    void loadDetail(RecordRequest request, ArticleBean article);
}
