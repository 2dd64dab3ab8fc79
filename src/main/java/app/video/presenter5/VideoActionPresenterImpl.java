/*
 * Implements the feed actions with one VideoApi call each, using the api shared through
 * VideoApiHolder. Each call gets an ApiSubscriber: onFailure notifies the view and files an error
 * report under the tag "VideoFragment", and onSuccess5 passes the result to the matching view
 * callback. The subscriber is passed to the call and then registered through addDisposable, which
 * is inherited from BasePresenter.
 */
package app.video.presenter5;

import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.network.api.ApiSubscriber;
import app.video.service.VideoApiHolder;

import common.util.StringUtils;

import mvp.base.BasePresenter;

import java.util.List;

public class VideoActionPresenterImpl extends BasePresenter<VideoActionView> implements VideoActionPresenter {
    public VideoActionPresenterImpl(VideoActionView view) {
        super(view);
    }

    @Override
    public void postNotInterested(IndexRequest param) {
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.postNotInterestedVideo(param);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String message) {
                view.onNotInterestedError();
                // The view hears about the failure first; the report then uses code 2001 and the
                // text "code:message".
                ToastUtils.reportError("VideoFragment", "postNotInterestedVideo", 2001, code + ":" + message);
            }

            @Override
            public void onSuccess5(ResponseBean obj) {
                view.onNotInterestedSuccess();
            }
        };
        call.a(subscriber);
        // Registered after the call receives it, the same order as the other two requests.
        this.addDisposable(subscriber);
    }

    @Override
    public void requestVideoList(SpanRequest param) {
        j.b.b<ResponseBean<List<OrderBean>>> call = VideoApiHolder.instance.api.loadVideoList(param);
        ApiSubscriber<ResponseBean<List<OrderBean>>> subscriber = new ApiSubscriber<ResponseBean<List<OrderBean>>>() {
            @Override
            public void onFailure(int code, String message) {
                view.onVideoListError(code, message);
                // Uses report code 2000; the report text is "code:message" built in a
                // StringBuilder.
                StringUtils.appendAndReport(new StringBuilder().append(code).append(":"), message, "VideoFragment", "getVideoListInfo", 2000);
            }

            @Override
            public void onSuccess5(ResponseBean<List<OrderBean>> obj) {
                // Passes only the data field of the response to the view.
                view.onVideoListLoaded(obj.data);
            }
        };
        call.a(subscriber);
        this.addDisposable(subscriber);
    }

    @Override
    public void requestBlockUser(TextRequest param) {
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.blockUser(param);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String message) {
                view.onBlockUserError();
                // Uses report code 2002 for block failures.
                ToastUtils.reportError("VideoFragment", "blockUser", 2002, code + ":" + message);
            }

            @Override
            public void onSuccess5(ResponseBean obj) {
                // The view gets the text sent in the request, not anything from the response body.
                view.onUserBlocked(param.text);
            }
        };
        call.a(subscriber);
        this.addDisposable(subscriber);
    }
}
