/*
 * Bridges VideoView2 and VideoApi for the feed's three remote actions. Each method starts its call
 * with a new ApiSubscriber, adds it with addDisposable, and forwards the result to the matching
 * view callback. Failures also send an error report tagged with the VideoFragment screen, the
 * method name and a distinct code from 2000 to 2002.
 */
package app.video.presenter4;

import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import app.video.api4.ApiHolder;

import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import common.util.StringUtils;

import mvp.base.BasePresenter;

import java.util.List;

public class VideoPresenter extends BasePresenter<VideoView2> implements VideoActions {
	public VideoPresenter(VideoView2 presenterView) {
		super(presenterView);
	}

	@Override
	public void postNotInterested(IndexRequest page) {
		j.b.b<ResponseBean> call = ApiHolder.instance.api.postNotInterested(page);
		ApiSubscriber apiSubscriber = new ApiSubscriber<ResponseBean>() {
			@Override
			public void onSuccess(ResponseBean responseBean) {
				view.onNotInterestedSuccess();
			}

			@Override
			public void onFailure(int code, String message) {
				view.onNotInterestedFailed();
				// The report detail is the code and the message joined by a colon, e.g. 404:Not
				// Found.
				ToastUtils.reportError("VideoFragment", "postNotInterestedVideo", 2001, code + ":" + message);
			}

		};
		call.a(apiSubscriber);
		addDisposable(apiSubscriber);
	}

	@Override
	public void getVideoList(SpanRequest page) {
		j.b.b<ResponseBean<List<OrderBean>>> call = ApiHolder.instance.api.getVideoList(page);
		ApiSubscriber apiSubscriber = new ApiSubscriber<ResponseBean<List<OrderBean>>>() {
			@Override
			public void onSuccess(ResponseBean<List<OrderBean>> responseBean) {
				// Only the response's data field is passed to the view.
				view.onVideoListLoaded(responseBean.data);
			}

			@Override
			public void onFailure(int code, String message) {
				view.onVideoListError(code, message);
				// Builds the same code:message detail through StringUtils, under report code 2000.
				StringUtils.appendAndReport(new StringBuilder().append(code).append(":"), message, "VideoFragment", "getVideoListInfo", 2000);
			}

		};
		call.a(apiSubscriber);
		addDisposable(apiSubscriber);
	}

	@Override
	public void blockUser(TextRequest page) {
		j.b.b<ResponseBean> call = ApiHolder.instance.api.blockUser(page);
		ApiSubscriber apiSubscriber = new ApiSubscriber<ResponseBean>() {
			@Override
			public void onSuccess(ResponseBean responseBean) {
				// The id handed to the view is the request's text, captured by the anonymous
				// subscriber.
				view.onUserBlocked(page.text);
			}

			@Override
			public void onFailure(int code, String message) {
				view.onBlockFailed();
				ToastUtils.reportError("VideoFragment", "blockUser", 2002, code + ":" + message);
			}

		};
		call.a(apiSubscriber);
		addDisposable(apiSubscriber);
	}
}
