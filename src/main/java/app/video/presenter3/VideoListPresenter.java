/*
 * Presenter contract for the feed's three server actions: marking an item not interesting, loading
 * a list page from a SpanRequest, and blocking a user.
 */
package app.video.presenter3;

import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import mvp.base.Releasable;

public interface VideoListPresenter extends Releasable {

    void postNotInterested(IndexRequest indexRequest);

    void fetchVideoList(SpanRequest spanRequest);

    void blockUser(TextRequest request);
}
