/*
 * Runs three video actions against VideoApi and forwards each result to VideoActionView. Each
 * method follows the same steps: build the call, create an ApiSubscriber whose success and failure
 * handlers invoke the matching view callbacks, pass it to the call's a method, then hand it to
 * addDisposable. Each failure also goes to ToastUtils.reportError, tagged with the method name and
 * a number of its own.
 */
package video.preload;

import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;
import video.api2.VideoApiHolder;

import java.util.List;

public class VideoActionPresenterImpl extends BasePresenter<VideoActionView> implements VideoActionPresenter {

    public VideoActionPresenterImpl(VideoActionView view) {
        super(view);
    }

    @Override
    public void postNotInterestedVideo(IndexRequest request) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.postNotInterestedVideo(request);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                view.onNotInterestedSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onNotInterestedError();
                // Number 2001 marks this action; list loading uses 2000 and blocking uses 2002.
                // The detail joins code and message with a colon, so code 404 with message "not
                // found" gives "404:not found".
                ToastUtils.reportError("VideoFragment", "postNotInterestedVideo", 2001, code + ":" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void getVideoListInfo(SpanRequest request) {
        j.b.b<ResponseBean<List<OrderBean>>> call = VideoApiHolder.INSTANCE.api.getVideoListInfo(request);
        ApiSubscriber<ResponseBean<List<OrderBean>>> subscriber = new ApiSubscriber<ResponseBean<List<OrderBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<OrderBean>> t) {
                // Only the data field of the response reaches the view; the rest of the
                // ResponseBean is dropped.
                view.onVideoListLoaded(t.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onVideoListError(code, msg);
                ToastUtils.reportError("VideoFragment", "getVideoListInfo", 2000, code + ":" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void blockUser(TextRequest request) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.blockUser(request);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                // The blocked id comes from the request's text, which the subscriber captured, not
                // from the response.
                view.onBlockUserSuccess(request.text);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onBlockUserError();
                ToastUtils.reportError("VideoFragment", "blockUser", 2002, code + ":" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

}
