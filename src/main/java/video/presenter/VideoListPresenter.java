/*
 * Presenter contract for the video feed: load a page of videos, block a user, and mark a video not
 * interested.
 */
package video.presenter;

import mvp.base.Releasable;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

public interface VideoListPresenter extends Releasable {

    void getVideoList(SpanRequest request);

    void blockUser(TextRequest request);

    void postNotInterestedVideo(IndexRequest request);
}
