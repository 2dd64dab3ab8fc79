/*
 * Each method builds a call from the shared VideoApiHolder, wraps the VideoListView callbacks in
 * an ApiSubscriber, starts the call with it and adds the subscriber to the presenter's
 * disposables. Success forwards to the view. Failure first notifies the view and then reports the
 * error under a fixed code per action: 2000 for the list, 2001 for not-interested and 2002 for
 * block. The three methods share no state beyond the view, so they can run at the same time.
 */
package video.presenter;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import app.model.remote.OrderBean;
import common.util.StringUtils;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import mvp.base.BasePresenter;
import video.api.VideoApiHolder;

import java.util.List;

public class VideoListPresenterImpl extends BasePresenter<VideoListView> implements VideoListPresenter {

    public VideoListPresenterImpl(VideoListView view) {
        super(view);
    }

    @Override
    public void getVideoList(SpanRequest request) {
        j.b.b<ResponseBean<List<OrderBean>>> call = VideoApiHolder.INSTANCE.api.getVideoList(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<OrderBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<OrderBean>> data) {
                // Only the inner list is passed on; the ResponseBean wrapper stops here.
                view.onVideoListLoaded(data.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onVideoListError(code, msg);
                // The code is prefixed with a colon and handed over with the message, so code 500
                // with message "x" gives the parts "500:" and "x".
                StringUtils.appendAndReportError(new StringBuilder().append(code).append(":"), msg, "VideoFragment", "getVideoListInfo", 2000);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void blockUser(TextRequest request) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.blockUser(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The text from the original request is echoed back, because the untyped response
                // carries nothing to identify what was blocked.
                view.onBlockUserSuccess(request.text);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onBlockUserError();
                // The detail string joins code and message with a colon, e.g. "403:denied".
                ToastUtils.reportError("VideoFragment", "blockUser", 2002, code + ":" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void postNotInterestedVideo(final IndexRequest request) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.postNotInterestedVideo(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The request is not passed back, so the view must already know which video was
                // marked.
                view.onNotInterestedSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onNotInterestedError();
                ToastUtils.reportError("VideoFragment", "postNotInterestedVideo", 2001, code + ":" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

}
