/*
 * Drives a record screen with three requests: a summary list for a language, a detail list for an
 * IntPairTextRequest, and a TimeBean from ApiRepository. List responses switch the view to content
 * only when data is non-empty, and to the empty state otherwise. Failures show the load error, and
 * detail failures also hide loading and show the network error.
 */
package h.q.a.n.presenter;

import mvp.base.BasePresenter;
import app.network.api.ApiRepository;
import app.network.api.ApiSubscriber;
import h.q.a.n.api.RecordApiHolder;
import h.q.a.r.a.request.IntPairTextRequest;
import h.q.a.r.a.request.LanguageRequest;
import app.model.remote.CountryBean;
import app.model.remote.FullItemBean;
import app.model.remote.NamedItemsBean;
import app.model.remote.ResponseBean;
import app.model.remote.TimeBean;

import java.util.List;

import io.reactivex.Flowable;

public class RecordPresenter extends BasePresenter<RecordListView> implements RecordView {

    public RecordPresenter(RecordListView view) {
        super(view);
    }

    @Override
    public void showRecordList(String langType, final boolean refresh) {
        Flowable<ResponseBean<List<CountryBean>>> call = RecordApiHolder.INSTANCE.api.fetchRecordSummaries(new LanguageRequest(langType));
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<CountryBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<CountryBean>> response) {
                // Null and empty data both count as empty; an empty list calls showEmptyState and
                // never reaches showRecordItems.
                if (response.data != null && response.data.size() > 0) {
                    // 数据加载成功
                    view.showContent();
                    // showContent is called before showRecordItems, and refresh is passed on as
                    // the view's isFirst flag.
                    view.showRecordItems(response.data, refresh);
                } else {
                    // 空状态
                    view.showEmptyState();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showLoadError();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void showRecordDetail(final IntPairTextRequest request, final String countryName) {
        Flowable<ResponseBean<List<FullItemBean>>> call = RecordApiHolder.INSTANCE.api.fetchRecordDetails(request);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<FullItemBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<FullItemBean>> response) {
                if (response.data != null && response.data.size() > 0) {
                    // 数据加载成功
                    view.showContent();
                    // Pairs the caller's countryName with the items, and passes the original
                    // request back unchanged alongside them.
                    NamedItemsBean namedItemsBean = new NamedItemsBean();
                    namedItemsBean.name = countryName;
                    namedItemsBean.items = response.data;
                    view.showDetail(namedItemsBean, request);
                } else {
                    // 空状态
                    view.showEmptyState();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showLoadError();
                // A detail failure makes three view calls in this order, while list and user info
                // failures make only showLoadError.
                view.hideLoading();
                view.showNetworkError();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadUserInfo() {
        // Goes through ApiRepository.instance rather than RecordApiHolder. It shares showLoadError
        // with the list request, so the view cannot tell which of the two failed.
        Flowable<ResponseBean<TimeBean>> call = ApiRepository.instance.fetchData();
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<TimeBean>>() {
            @Override
            public void onSuccess(ResponseBean<TimeBean> response) {
                // response.data is forwarded without a null check.
                view.showUserInfo(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showLoadError();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
