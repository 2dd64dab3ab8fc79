/*
 * Presenter for the order screen that implements ExchangeView's two actions as network calls. Each
 * action builds a request, subscribes an ApiSubscriber that routes the result to the ContentView,
 * and passes that subscriber to addDisposable. loadDetail sends the task id in a CountRequest and
 * shows the returned FlagBean list. submitOrder sends number, id, code and ids in a LogoutRequest
 * and calls showEmpty on success.
 */
package app.ui.order;

import app.model.remote.ResponseBean;
import app.model.remote.FlagBean;
import h.q.a.r.a.request.CountRequest;
import h.q.a.r.a.request.LogoutRequest;
import h.q.a.api.ApiManager;
import app.network.api.ApiSubscriber;
import io.reactivex.Flowable;
import mvp.base.BasePresenter;

import java.util.List;

public class ContentPresenter extends BasePresenter<ContentView> implements ExchangeView {
    public ContentPresenter(ContentView view) {
        super(view);
    }

    @Override
    public void loadDetail(int taskId) {
        Flowable<ResponseBean<List<FlagBean>>> call = ApiManager.api.getFlags(new CountRequest(taskId));
        ApiSubscriber<ResponseBean<List<FlagBean>>> subscriber = new ApiSubscriber<ResponseBean<List<FlagBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<FlagBean>> bean) {
                view.showList(bean.data);
            }

            @Override
            public void onFailure(int code, String message) {
                // Load failures go to showFailure while submit failures go to showError, so the
                // view can tell the two apart.
                view.showFailure(code, message);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void submitOrder(String number, int id, String code, List<Integer> ids) {
        LogoutRequest request = new LogoutRequest(number, id, code, ids);
        Flowable<ResponseBean> call = ApiManager.api.submit(request);

        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                view.showEmpty();
            }

            @Override
            public void onFailure(int code, String message) {
                view.showError(code, message);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
