/*
 * Presenter contract for feed actions: marking a video not interested, loading a page of videos,
 * and blocking a user.
 */
package app.video.presenter5;

import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import mvp.base.Releasable;

public interface VideoActionPresenter extends Releasable {
    void postNotInterested(IndexRequest param);

    //List
    void requestVideoList(SpanRequest param);

    void requestBlockUser(TextRequest param);
}
