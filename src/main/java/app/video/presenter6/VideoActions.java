/*
 * Presenter contract for the video feed: mark a video as not interesting, fetch the video list,
 * and block a user.
 */
package app.video.presenter6;

import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import mvp.base.Releasable;

public interface VideoActions extends Releasable {

    void postNotInterested(IndexRequest request);

    void getVideoList(SpanRequest request);

    void blockUser(TextRequest request);

}
