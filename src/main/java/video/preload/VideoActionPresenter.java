/*
 * Presenter contract for three video actions: marking a video not interesting, loading video list
 * info and blocking a user.
 */
package video.preload;

import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import mvp.base.Releasable;

public interface VideoActionPresenter extends Releasable {
    void postNotInterestedVideo(IndexRequest request);
    void getVideoListInfo(SpanRequest request);
    void blockUser(TextRequest request);
}
