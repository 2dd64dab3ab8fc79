/*
 * Loads the blocked list and sends unblock requests through ApiManager.api, passing the results to
 * BlockedListView. Unlike the binding presenter, it drives no loading state. Each failure both
 * notifies the view and logs through ToastUtils.logError under the BlockedListActivity tag.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ItemSummary;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.TitleRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

import java.util.List;

import io.reactivex.Flowable;

public class BlockedListPresenterImpl extends BasePresenter<BlockedListView> implements BlockedListPresenter {

    public BlockedListPresenterImpl(BlockedListView view) {
        super(view);
    }

    @Override
    public void unblock(ItemSummary item) {
        // Only item.name goes into the TitleRequest; the whole ItemSummary stays captured so
        // onSuccess can return the same object to the view.
        TitleRequest unblockRequest = new TitleRequest(item.name);
        Flowable<ResponseBean> call = ApiManager.api.unblockUser(unblockRequest);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String msg) {
                view.onUnblockError();
                // Both methods log with the same numeric code and a message built from the failure
                // arguments, e.g. code 500 and msg "timeout" give "code: 500, msg:timeout".
                ToastUtils.logError("BlockedListActivity", "unblock", 4022, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                view.onUnblockSuccess(item);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void getBlockedList() {
        Flowable<ResponseBean<List<ItemSummary>>> call = ApiManager.api.getBlockedList();
        ApiSubscriber<ResponseBean<List<ItemSummary>>> subscriber = new ApiSubscriber<ResponseBean<List<ItemSummary>>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showBlockedListError();
                ToastUtils.logError("BlockedListActivity", "getBlockedList", 4022, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ResponseBean<List<ItemSummary>> response) {
                // response.data goes to the view unchecked, so a null list from the server reaches
                // showBlockedList.
                view.showBlockedList(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
