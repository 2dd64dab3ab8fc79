/*
 * Runs the feed's three server actions through the shared VideoApi and turns each result into a
 * VideoListView callback. Each method builds its call, attaches an ApiSubscriber that calls the
 * matching view method on success or failure, and registers the subscriber with addDisposable.
 * Failures are also logged with the code and message joined as "code:message", plus a separate
 * number for each action.
 */
package app.video.presenter3;

import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.network.api.ApiSubscriber;
import app.util.StringUtils;
import app.video.api3.VideoApiHolder;
import mvp.base.BasePresenter;

import java.util.List;

public class VideoListPresenterImpl extends BasePresenter<VideoListView> implements VideoListPresenter {

    public VideoListPresenterImpl(VideoListView view) {
        super(view);
    }

    @Override
    public void postNotInterested(IndexRequest indexRequest) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.postNotInterested(indexRequest);

        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {

            @Override
            public void onSuccess(ResponseBean response) {
                view.onNotInterestedPosted();
            }

            @Override
            public void onFailure(int code, String message) {
                view.onNotInterestedError();
                // Example: code 500 with the message "timeout" is logged as "500:timeout".
                ToastUtils.logError("VideoFragment", "postNotInterestedVideo", 2001, code + ":" + message);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void fetchVideoList(SpanRequest spanRequest) {
        j.b.b<ResponseBean<List<OrderBean>>> call = VideoApiHolder.INSTANCE.api.getVideoList(spanRequest);

        ApiSubscriber<ResponseBean<List<OrderBean>>> subscriber = new ApiSubscriber<ResponseBean<List<OrderBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<OrderBean>> response) {
                // The list is passed on unchanged, with no null or empty check.
                view.onVideoListLoaded(response.data);
            }

            @Override
            public void onFailure(int code, String message) {
                // Only this action gives the view the raw code and message; the other two error
                // callbacks take no arguments.
                view.onVideoListError(code, message);
                StringUtils.reportError(new StringBuilder().append(code).append(":"), message, "VideoFragment", "getVideoListInfo", 2000);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void blockUser(TextRequest msisdn) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.blockUser(msisdn);

        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                // The id comes from the captured request, not from the response, so the view
                // learns which user was blocked.
                view.onUserBlocked(msisdn.text);
            }

            @Override
            public void onFailure(int code, String message) {
                view.onBlockUserError();
                ToastUtils.logError("VideoFragment", "blockUser", 2002, code + ":" + message);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
