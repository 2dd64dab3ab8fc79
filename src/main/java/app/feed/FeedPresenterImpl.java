/*
 * Turns feed screen requests into API calls and sends each result back to the FeedView held by
 * BasePresenter. Every method builds a typed call from an API holder and wraps the outcome in an
 * ApiSubscriber whose success and failure branches each call view methods. It passes that
 * subscriber to the call and registers it with addDisposable. Responses unwrap ResponseBean.data
 * before reaching the view, and the filtered load falls back to the plain country feed when no
 * title is given.
 */
package app.feed;

import java.util.List;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.LanguageRequest;
import h.q.a.r.a.request.RecordRequest;
import h.q.a.g.i.a.api.SearchApiHolder;
import h.q.a.g.i.a.api.UserApiHolder;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;
import j.b.b;

public class FeedPresenterImpl extends BasePresenter<FeedView> implements FeedPresenter {
    public FeedPresenterImpl(FeedView view) {
        super(view);
    }

    @Override
    public void loadFeed(final boolean showRefreshError) {
        // The request carries the language from ToastUtils.getLanguage(), so the country list is
        // asked for in the current language.
        b<ResponseBean<List<CountryBean>>> call =
                SearchApiHolder.INSTANCE.api.getCountries(new LanguageRequest(ToastUtils.getLanguage()));
        ApiSubscriber<ResponseBean<List<CountryBean>>> subscriber = new ApiSubscriber<ResponseBean<List<CountryBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<CountryBean>> response) {
                view.showItems(response.data, showRefreshError);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The list error is shown on every failure, and the refresh error only when the
                // caller asked for it; the fallback from loadFilteredFeed passes true, so both
                // appear.
                view.showListError(errorCode, errorMessage);
                if (showRefreshError) {
                    view.showRefreshError(errorCode, errorMessage);
                }
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadFilteredFeed(ItemBoundsRequest request, boolean showErrorToast) {
        // With no title the unfiltered country feed loads instead, with refresh errors reported.
        if (request.title == null) {
            loadFeed(true);
            return;
        }
        b<ResponseBean<List<ArticleBean>>> call = UserApiHolder.INSTANCE.api
                .getFilteredList(request);
        ApiSubscriber<ResponseBean<List<ArticleBean>>> subscriber = new ApiSubscriber<ResponseBean<List<ArticleBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<ArticleBean>> response) {
                // showErrorToast goes to the view as its isRefreshing argument; the failure branch
                // below ignores it and always reports a refresh error.
                view.showFilteredItems(response.data, showErrorToast);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.showRefreshError(errorCode, errorMessage);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadUserDetail(RecordRequest request, final ArticleBean item) {
        b<ResponseBean<WrapperBean2>> call =
                UserApiHolder.INSTANCE.api.getUserDetail(request);
        ApiSubscriber<ResponseBean<WrapperBean2>> subscriber = new ApiSubscriber<ResponseBean<WrapperBean2>>() {
            @Override
            public void onSuccess(ResponseBean<WrapperBean2> response) {
                // item is carried through unchanged so the view can pair the fetched detail with
                // the article it belongs to.
                view.showDetail(response.data, item);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.showDetailError(errorCode, errorMessage);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

}
