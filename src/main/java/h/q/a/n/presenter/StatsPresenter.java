/*
 * Loads summary records for each OffsetRequest through RecordApi.fetchStats and forwards the data
 * or the error to StatsListView, following the same steps as OrderPresenter.
 */
package h.q.a.n.presenter;

import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import h.q.a.n.api.RecordApiHolder;
import h.q.a.r.a.request.OffsetRequest;
import app.model.remote.ResponseBean;
import app.model.remote.SummaryRecordBean;

import java.util.List;

import io.reactivex.Flowable;

public class StatsPresenter extends BasePresenter<StatsListView> implements StatsView {

    public StatsPresenter(StatsListView view) {
        super(view);
    }

    @Override
    public void loadStats(OffsetRequest request) {
        Flowable<ResponseBean<List<SummaryRecordBean>>> call = RecordApiHolder.INSTANCE.api.fetchStats(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<SummaryRecordBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<SummaryRecordBean>> response) {
                // data is passed on unchecked, so showStats gets whatever it holds.
                view.showStats(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showStatsError(code, msg);
            }
        };
        call.subscribe(subscriber);
        // Each call adds its own subscription, so repeated calls run side by side and each result
        // reaches the view.
        addDisposable(subscriber);
    }
}
