/*
 * Implements three loads that share one pattern: build a call from an API holder, wrap the
 * handling in an ApiSubscriber that casts response data and forwards it to the view, then pass the
 * subscriber to call.a and addDisposable. loadRecommend fetches the country list for
 * ToastUtils.getLanguage(). loadFiltered falls back to that country list when the request has no
 * title. loadDetail carries the originating article through to the view.
 */
package h.q.a.g.f.a.presenter;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.LanguageRequest;
import h.q.a.r.a.request.RecordRequest;
import app.client.core.module.home.filter.api.FilterApiHolder;
import app.client.core.module.home.filter.api.FilterCountryApiHolder;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;

import java.util.List;

public class RecommendPresenterImpl extends BasePresenter<RecommendView> implements RecommendPresenter {

    public RecommendPresenterImpl(RecommendView view) {
        super(view);
    }

    @Override
    public void loadRecommend(boolean refresh) {
        LanguageRequest request = new LanguageRequest(ToastUtils.getLanguage());
        j.b.b<ResponseBean<List<CountryBean>>> call = FilterCountryApiHolder.INSTANCE.api.getCountryList(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object o) {
                ResponseBean data = (ResponseBean) o;
                view.showRecommendList((List<CountryBean>) data.data, refresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showRecommendError(code, msg);
                // A failed refresh reports to two views: the recommend error and the list error. A
                // non-refresh failure reports only the first.
                if (refresh) {
                    view.showListError(code, msg);
                }
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadFiltered(ItemBoundsRequest request, boolean refresh) {
        // With a null title, the caller's refresh flag is ignored and the country list always
        // loads with refresh true. A failure therefore also reaches showListError.
        if (request.title == null) {
            loadRecommend(true);
            return;
        }

        j.b.b<ResponseBean<List<ArticleBean>>> call = FilterApiHolder.INSTANCE.api.getFilteredList(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object o) {
                ResponseBean data = (ResponseBean) o;
                view.showFilteredList((List<ArticleBean>) data.data, refresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Filtered-list failures go only to showListError, whatever the value of refresh.
                view.showListError(code, msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadDetail(RecordRequest request, ArticleBean article) {
        j.b.b<ResponseBean<WrapperBean2>> call = FilterApiHolder.INSTANCE.api.getDetail(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object o) {
                ResponseBean data = (ResponseBean) o;
                // The article captured from the call comes back next to its detail, so the view
                // can match the two.
                view.showDetail((WrapperBean2) data.data, article);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showDetailError(code, msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }


}
