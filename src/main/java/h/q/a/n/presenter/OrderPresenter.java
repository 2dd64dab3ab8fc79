/*
 * Loads orders for each OffsetRequest through RecordApi.fetchOrders and forwards the result or the
 * error to OrderListView. Each call starts its own subscription and hands it to addDisposable.
 */
package h.q.a.n.presenter;

import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import h.q.a.n.api.RecordApiHolder;
import h.q.a.r.a.request.OffsetRequest;
import app.model.remote.MediaRecordBean;
import app.model.remote.ResponseBean;

import java.util.List;

import io.reactivex.Flowable;

public class OrderPresenter extends BasePresenter<OrderListView> implements OrderView {

    public OrderPresenter(OrderListView view) {
        super(view);
    }

    @Override
    public void loadOrders(OffsetRequest request) {
        Flowable<ResponseBean<List<MediaRecordBean>>> call = RecordApiHolder.INSTANCE.api.fetchOrders(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<MediaRecordBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<MediaRecordBean>> response) {
                // response.data is forwarded without the null or empty check that RecordPresenter
                // makes, so showOrders gets whatever data holds.
                view.showOrders(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showOrdersError(code, msg);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
