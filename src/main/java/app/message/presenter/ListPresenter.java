/*
 * Fetches one page of detail items from the remote API and hands the outcome to the bound view.
 * loadList builds a request from the page index and size, then subscribes an ApiSubscriber that
 * sends failures to onError and successes to showList. It registers that subscriber with
 * addDisposable, which ties it to the presenter's lifetime.
 */
package app.message.presenter;

import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import h.q.a.api.ApiManager;
import app.model.remote.DetailBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.CountRangeRequest;

import java.util.List;

import io.reactivex.Flowable;

public class ListPresenter extends BasePresenter<ListPresenterView> implements ListContract {

    public ListPresenter(ListPresenterView view) {
        super(view);
    }

    @Override
    public void loadList(int pageIndex, int pageSize, boolean shouldClean) {
        CountRangeRequest body = new CountRangeRequest(pageIndex, pageSize);
        Flowable<ResponseBean<List<DetailBean>>> call = ApiManager.api.fetchDetails(body);
        ApiSubscriber<ResponseBean<List<DetailBean>>> subscriber = new ApiSubscriber<ResponseBean<List<DetailBean>>>() {
            @Override
            public void onFailure(int code, String err) {
                view.onError(code, err);
            }

            @Override
            public void onSuccess(ResponseBean<List<DetailBean>> data) {
                // Only the payload list is forwarded. shouldClean is captured from the enclosing
                // call, so each result carries the flag of the request that produced it.
                view.showList(data.data, shouldClean);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
