/*
 * Backs a trade screen with three requests: language-keyed summaries from RecordApi, and a trade
 * list and a trade detail from TradeApi. A trade list request without a title is redirected to the
 * summary request instead. A failed first summary load also reports a trade error, so both parts
 * of the screen show it.
 */
package h.q.a.n.presenter;

import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import h.q.a.n.api.RecordApiHolder;
import h.q.a.n.api.TradeApiHolder;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.LanguageRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import app.im.bootstrap.ToastUtils;

import java.util.List;

import io.reactivex.Flowable;

public class TradePresenter extends BasePresenter<TradeListView> implements TradeView {

    public TradePresenter(TradeListView view) {
        super(view);
    }

    @Override
    public void loadSummaries(final boolean isFirst) {
        // The language comes from ToastUtils.getLanguage() at call time, and unlike in
        // RecordPresenter, data is forwarded without an empty check.
        Flowable<ResponseBean<List<CountryBean>>> call = RecordApiHolder.INSTANCE.api.fetchRecordSummaries(new LanguageRequest(ToastUtils.getLanguage()));
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<CountryBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<CountryBean>> response) {
                view.showSummaries(response.data, isFirst);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showSummaryError(code, msg);
                // With isFirst set, as on the null-title path of loadTrades, showTradesError
                // follows showSummaryError with the same code and message.
                if (isFirst) {
                    view.showTradesError(code, msg);
                }
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadTrades(final ItemBoundsRequest request, final boolean isFirst) {
        // A null title sends no trade request and always loads summaries as first, ignoring
        // isFirst; for example, loadTrades with a null title and false ends in
        // loadSummaries(true).
        if (request.title == null) {
            loadSummaries(true);
            return;
        }
        Flowable<ResponseBean<List<ArticleBean>>> call = TradeApiHolder.INSTANCE.api.fetchTradeHistory(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<ArticleBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<ArticleBean>> response) {
                view.showTrades(response.data, isFirst);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showTradesError(code, msg);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadTradeDetail(RecordRequest request, final ArticleBean bean) {
        Flowable<ResponseBean<WrapperBean2>> call = TradeApiHolder.INSTANCE.api.fetchTradeStatus(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<WrapperBean2>>() {
            @Override
            public void onSuccess(ResponseBean<WrapperBean2> response) {
                // bean is passed through untouched, so the view gets the detail together with the
                // ArticleBean it was requested for.
                view.showTradeDetail(response.data, bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showTradeDetailError(code, msg);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
