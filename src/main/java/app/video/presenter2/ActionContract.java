/*
 * The actions the video screen's presenter offers: blocking a user, marking a video not
 * interesting, and loading a video page.
 */
package app.video.presenter2;

import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import mvp.base.Releasable;

public interface ActionContract extends Releasable {

    void blockUser(TextRequest request);

    void notInterested(IndexRequest request);

    void getVideoList(SpanRequest request);
}
