/*
 * Fills a profile page from four independent requests to ApiManager.api, each routed to one
 * MineView method and registered with addDisposable after subscribing. None reads another's
 * result, so callers may fire them in any order. Failures are handled differently. Detail and
 * unread-count errors notify the view and log under the MineFragment tag, the attention count only
 * logs, and the bind list only notifies the view.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagTextBean;
import app.model.remote.RangeBean;
import app.model.remote.RecordDetailBean;
import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import common.util.StringUtils;
import mvp.base.BasePresenter;

import java.util.List;

import io.reactivex.Flowable;

public class MinePresenterImpl extends BasePresenter<MineView> implements MinePresenter {

    public MinePresenterImpl(MineView view) {
        super(view);
    }

    @Override
    public void getUserDetail() {
        Flowable<ResponseBean<RecordDetailBean>> call = ApiManager.api.getUserDetail();
        ApiSubscriber<ResponseBean<RecordDetailBean>> subscriber = new ApiSubscriber<ResponseBean<RecordDetailBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showUserDetailError();
                // The log message is plain concatenation, e.g. code 401 and msg "expired" give
                // "code:401, msg:expired".
                ToastUtils.logError("MineFragment", "getUserDetail", 4000, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ResponseBean<RecordDetailBean> response) {
                view.showUserDetail(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void getUnreadSysMsgSize() {
        Flowable<ResponseBean<Integer>> call = ApiManager.api.getUnreadSysMsgSize();
        ApiSubscriber<ResponseBean<Integer>> subscriber = new ApiSubscriber<ResponseBean<Integer>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showUnreadSysMsgError();
                ToastUtils.logError("MineFragment", "getUnreadSysMsgSize", 4001, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ResponseBean<Integer> response) {
                // The count arrives boxed as Integer and is passed on without unboxing, so a
                // missing value reaches the view as null rather than failing here.
                view.showUnreadSysMsgSize(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void getAttentionNumber() {
        Flowable<ResponseBean<RangeBean>> call = ApiManager.api.getAttentionNumber();
        ApiSubscriber<ResponseBean<RangeBean>> subscriber = new ApiSubscriber<ResponseBean<RangeBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                // The view is not notified here; only the log receives the failure, with its
                // message built by StringUtils.concatAll.
                ToastUtils.logError("MineFragment", "getAttentionNumber", 4002, StringUtils.concatAll("code:", code, ", msg:", msg));
            }

            @Override
            public void onSuccess(ResponseBean<RangeBean> response) {
                view.showAttentionNumber(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void getBindList() {
        // This is the same endpoint that AccountBindPresenterImpl.getBindList uses, but here
        // without loading calls.
        Flowable<ResponseBean<List<FlagTextBean>>> call = ApiManager.api.getBindList();
        ApiSubscriber<ResponseBean<List<FlagTextBean>>> subscriber = new ApiSubscriber<ResponseBean<List<FlagTextBean>>>() {
            @Override
            public void onFailure(int code, String msg) {
                // Failure only notifies the view; this is the one call in this class that does not
                // log.
                view.showBindListError();
            }

            @Override
            public void onSuccess(ResponseBean<List<FlagTextBean>> response) {
                view.showBindList(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
