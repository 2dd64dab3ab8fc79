/*
 * Sends each video-screen action through the shared VideoApi and reports the outcome to its
 * ActionView. Every method follows one pattern: it builds the call and wraps the callbacks in an
 * ApiSubscriber. Success forwards to a view method, and failure notifies the view and reports an
 * error with a fixed code (2002 for block, 2001 for not interested, 2000 for the list). The method
 * then subscribes and passes the subscriber to addDisposable.
 */
package app.video.presenter2;

import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.network.api.ApiSubscriber;
import app.util.StringUtils;
import app.video.api2.VideoApiHolder;

import mvp.base.BasePresenter;

import java.util.List;

public class ActionPresenter extends BasePresenter<ActionView> implements ActionContract {
    public ActionPresenter(ActionView view) {
        super(view);
    }

    @Override
    public void blockUser(final TextRequest request) {
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.blockUser(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess5(Object data) {
                ResponseBean bean = (ResponseBean) data;
                // The view receives the text that was sent in the request, not anything read from
                // the response.
                view.onUserBlocked(request.text);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onBlockUserFailed();
                // The detail is built as "code:message", so code 404 with message "not found"
                // gives "404:not found".
                ToastUtils.reportError("VideoFragment", "blockUser", 2002, errCode + ":" + errMsg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void notInterested(IndexRequest request) {
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.postNotInterested(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess5(Object data) {
                ResponseBean bean = (ResponseBean) data;
                view.onNotInterested();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onNotInterestedFailed();
                ToastUtils.reportError("VideoFragment", "postNotInterestedVideo", 2001, errCode + ":" + errMsg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }


    @Override
    public void getVideoList(SpanRequest request) {
        j.b.b<ResponseBean<List<OrderBean>>> call = VideoApiHolder.instance.api.getVideoList(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess5(Object data) {
                ResponseBean<List<OrderBean>> bean = (ResponseBean<List<OrderBean>>) data;
                // The list in the response's data field is handed to showVideoList as it is.
                view.showVideoList(bean.data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onVideoListError(errCode, errMsg);
                // The detail is built with the same "code:message" format as the other two
                // failures, under code 2000.
                StringUtils.appendAndReportError(new StringBuilder().append(errCode).append(":"), errMsg, "VideoFragment", "getVideoListInfo", 2000);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
