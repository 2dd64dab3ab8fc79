/*
 * Contract for the feed screen's presenter: load the country feed, a filtered article list, or one
 * user's detail, and be releasable.
 */
package app.feed;

import app.model.remote.ArticleBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import mvp.base.Releasable;

public interface FeedPresenter extends Releasable {
    void loadFeed(boolean showRefreshError);

    void loadFilteredFeed(ItemBoundsRequest request, boolean showErrorToast);

    void loadUserDetail(RecordRequest request, ArticleBean item);
}
