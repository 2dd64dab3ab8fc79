/*
 * Loads data for a ListView from three endpoints: countries in the device language, items matching
 * an ItemBoundsRequest, and one item's detail. Each call builds an ApiSubscriber that sends the
 * response data, or the error code and message, to a view method. The subscriber is then
 * subscribed to the request and registered through addDisposable. A filter request without a title
 * falls back to the country load with followLocale set to true.
 */
package app.match.presenter2;

import androidx.annotation.NonNull;

import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.LanguageRequest;
import h.q.a.r.a.request.RecordRequest;
import mvp.base.BasePresenter;
import ui.profile.api.CountryApiHolder;
import ui.profile.api.ItemApiHolder;

import java.util.List;

public class ListPresenterImpl extends BasePresenter<ListView> implements ListPresenter {

    public ListPresenterImpl(@NonNull ListView view) {
        super(view);
    }

    @Override
    public void loadFirstPage(boolean followLocale) {
        j.b.b<ResponseBean<List<CountryBean>>> request = CountryApiHolder.INSTANCE.api.getCountries(new LanguageRequest(ToastUtils.getLanguage()));
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<CountryBean>>>() {
            @Override
            public void onFailure(int code, String msg) {
                // Errors always reach showLoadError. showPageError is also called, but only when
                // followLocale is true, as on the fallback from loadFilteredPage.
                view.showLoadError(code, msg);
                if (followLocale) {
                    view.showPageError(code, msg);
                }
            }

            @Override
            public void onSuccess(ResponseBean<List<CountryBean>> response) {
                // followLocale is passed to the view unchanged.
                view.showItems(response.data, followLocale);
            }
        };
        request.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadFilteredPage(ItemBoundsRequest request, boolean followLocale) {
        // 如果过滤条件为空，按第一页来进行加载
        // 走FirstPage的分支
        if (request.title == null) {
            // The fallback always passes true, whatever the caller gave, so an error reaches both
            // showLoadError and showPageError.
            loadFirstPage(true);
        } else {
            j.b.b<ResponseBean<List<ArticleBean>>> call = ItemApiHolder.INSTANCE.api.getItems(request);
            ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<ArticleBean>>>() {
                @Override
                public void onFailure(int code, String msg) {
                    view.showPageError(code, msg);
                }

                @Override
                public void onSuccess(ResponseBean<List<ArticleBean>> response) {
                    // Filtered results go to appendItems rather than showItems, and errors go only
                    // to showPageError.
                    view.appendItems(response.data, followLocale);
                }
            };
            call.a(subscriber);
            addDisposable(subscriber);
        }
    }

    @Override
    public void loadDetail(RecordRequest request, ArticleBean item) {
        j.b.b<ResponseBean<WrapperBean2>> call = ItemApiHolder.INSTANCE.api.getDetail(request);

        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<WrapperBean2>>() {
            @Override
            public void onFailure(int code, String msg) {
                // 详情加载失败
                view.showDetailError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBean<WrapperBean2> response) {
                // The item passed in is handed back together with the detail.
                view.showDetail(response.data, item);
            }
        };
        call.a(subscriber);

        addDisposable(subscriber);
    }

}
