/*
 * Presenter for the video feed. Each method gets a Flowable from the shared ApiProvider API,
 * subscribes an anonymous ApiSubscriber that forwards success or failure to the VideoView2 view,
 * and registers that subscriber with addDisposable. Failures are also logged under the tag
 * "VideoFragment", each with its own numeric code and a "code:message" string built from the
 * response.
 */
package app.video.presenter6;

import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.network.api.ApiSubscriber;
import app.video.api5.ApiProvider;

import io.reactivex.Flowable;
import mvp.base.BasePresenter;
import common.util.StringUtils;

import java.util.List;

public class VideoActionPresenter extends BasePresenter<VideoView2> implements VideoActions {

    public VideoActionPresenter(VideoView2 view) {
        super(view);
    }

    @Override
    public void postNotInterested(IndexRequest request) {
        Flowable<ResponseBean> call = ApiProvider.INSTANCE.api.postNotInterested(request);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {

            @Override
            public void onFailure(int responseCode, String serverMsg) {
                view.onNotInterestedError();
                // A response code of 500 with the message "busy" is logged as "500:busy" under
                // code 2001.
                ToastUtils.logError("VideoFragment", "postNotInterestedVideo", 2001, responseCode + ":" + serverMsg);
            }

            @Override
            public void onSuccess(ResponseBean param) {
                view.onNotInterestedSuccess();
            }

        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void getVideoList(SpanRequest request) {
        Flowable<ResponseBean<List<OrderBean>>> call = ApiProvider.INSTANCE.api.getVideoList(request);
        ApiSubscriber<ResponseBean<List<OrderBean>>> subscriber = new ApiSubscriber<ResponseBean<List<OrderBean>>>() {
            @Override
            public void onFailure(int responseCode, String serverMsg) {
                view.onVideoListError(responseCode, serverMsg);
                // Builds the same "code:" prefix but passes the server message separately, tagged
                // with 2000.
                StringUtils.appendAndReport(new StringBuilder().append(responseCode).append(":"), serverMsg, "VideoFragment", "getVideoListInfo", 2000);
            }

            @Override
            public void onSuccess(ResponseBean<List<OrderBean>> param) {
                view.onVideoListLoaded(param.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void blockUser(TextRequest request) {
        Flowable<ResponseBean> call = ApiProvider.INSTANCE.api.blockUser(request);

        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int responseCode, String serverMsg) {
                view.onBlockError();
                ToastUtils.logError("VideoFragment", "blockUser", 2002, responseCode + ":" + serverMsg);
            }

            @Override
            public void onSuccess(ResponseBean param) {
                // The blocked id comes from the request captured when the call was made, not from
                // the response.
                view.onUserBlocked(request.text);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
