/*
 * Declares the video-screen actions (list loading, blocking a user, marking a video not
 * interesting) and inherits Releasable.
 */
package app.video.presenter;

import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import mvp.base.Releasable;

public interface VideoActionPresenter extends Releasable {
    public void getVideoListInfo(SpanRequest request);
    public void blockUser(TextRequest request);
    public void postNotInterestedVideo(IndexRequest request);
}
