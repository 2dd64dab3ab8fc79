/*
 * Presenter contract for the feed's remote actions: marking not interested, loading a video page
 * and blocking a user.
 */
package app.video.presenter4;

import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import mvp.base.Releasable;

public interface VideoActions extends Releasable {
	void postNotInterested(IndexRequest page);
	void getVideoList(SpanRequest page);
	void blockUser(TextRequest page);
}
