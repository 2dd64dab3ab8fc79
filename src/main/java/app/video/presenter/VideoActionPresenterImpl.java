/*
 * Each action fetches a call from VideoService through VideoApiHolder's shared instance. It passes
 * the call an ApiSubscriber through its a method, then registers that subscriber with
 * addDisposable. Results go to the VideoActionView. Failures are also logged through
 * ToastUtils.logError with a code per action: 2000 for the list, 2001 for not-interested and 2002
 * for block.
 */
package app.video.presenter;

import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.network.api.ApiSubscriber;
import app.video.api.VideoApiHolder;
import mvp.base.BasePresenter;

import java.util.List;

public class VideoActionPresenterImpl extends BasePresenter<VideoActionView> implements VideoActionPresenter {
    public VideoActionPresenterImpl(VideoActionView view) {
        super(view);
    }

    @Override
    public void getVideoListInfo(SpanRequest request) {
        j.b.b<ResponseBean<List<OrderBean>>> call = VideoApiHolder.instance.api.getVideoListInfo(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<OrderBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<OrderBean>> data) {
                // Only data.data, the OrderBean list, reaches the view.
                view.onVideoListLoaded(data.data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onVideoListError(errCode, msg);
                // The logged text joins errCode and msg with a colon, so code 401 with message
                // expired logs as 401:expired.
                ToastUtils.logError("VideoFragment", "getVideoListInfo", 2000, errCode + ":" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void blockUser(TextRequest request) {
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.blockUser(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // Passes request.text back to the view, so it knows which block succeeded without
                // reading the response body.
                view.onUserBlocked(request.text);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The view gets no error details; those go only to the log.
                view.onBlockFailed();
                ToastUtils.logError("VideoFragment", "blockUser", 2002, errCode + ":" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void postNotInterestedVideo(IndexRequest request) {
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.postNotInterestedVideo(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The response body is ignored; the view only learns that the call succeeded.
                view.onNotInterestedSuccess();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onNotInterestedFailed();
                ToastUtils.logError("VideoFragment", "postNotInterestedVideo", 2001, errCode + ":" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
