/*
 * Implements ListPresenter by issuing network calls and forwarding each result or error to the
 * ListView. Each method builds a call, passes an ApiSubscriber to the call's a method and
 * registers that subscriber with addDisposable. The subscriber's onSuccess5 and onFailure map onto
 * view callbacks. The country list is requested with the language from ToastUtils.getLanguage;
 * article lists and details go through the trade API.
 */
package app.match.presenter;

import app.data.remote.HistoryApiHolder;
import app.data.remote.TradeApiHolder;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.LanguageRequest;
import h.q.a.r.a.request.RecordRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

import java.util.List;

public class ListPresenterImpl extends BasePresenter<ListView> implements ListPresenter {

    public ListPresenterImpl(ListView listView) {
        super(listView);
    }

    @Override
    public void loadList(boolean fromRefresh) {
        j.b.b<ResponseBean<List<CountryBean>>> call = HistoryApiHolder.INSTANCE.api.getCountryList(
                new LanguageRequest(ToastUtils.getLanguage()));
        ApiSubscriber api = new ApiSubscriber<ResponseBean<List<CountryBean>>>() {
            @Override
            public void onSuccess5(ResponseBean<List<CountryBean>> body) {
                // fromRefresh is handed back unchanged along with the country list.
                view.showOptions(body.data, fromRefresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Every failure reaches showLoadError, and a refresh failure also reaches
                // showListError, so a refresh produces both calls.
                view.showLoadError(code, msg);
                if (fromRefresh) {
                    view.showListError(code, msg);
                }
            }
        };
        call.a(api);
        addDisposable(api);
    }

    @Override
    public void loadFilteredList(ItemBoundsRequest requestBody, boolean fromRefresh) {
        // A null title falls back to the country list, always as a refresh. That means the
        // caller's fromRefresh is dropped and a failure reaches both error callbacks.
        if (requestBody.title == null) {
            loadList(true);
        } else {
            j.b.b<ResponseBean<List<ArticleBean>>> call =
                    TradeApiHolder.INSTANCE.api.getArticleList(requestBody);
            ApiSubscriber api = new ApiSubscriber<ResponseBean<List<ArticleBean>>>() {
                @Override
                public void onSuccess5(ResponseBean<List<ArticleBean>> body) {
                    // Results go to showItems with the caller's flag, while failures go only to
                    // showListError.
                    view.showItems(body.data, fromRefresh);
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.showListError(code, msg);
                }
            };
            call.a(api);
            addDisposable(api);
        }
    }

    @Override
    public void loadItemDetail(RecordRequest recordRequest, ArticleBean oneArticle) {
        j.b.b<ResponseBean<WrapperBean2>> call =
                TradeApiHolder.INSTANCE.api.getArticleDetail(recordRequest);
        ApiSubscriber api = new ApiSubscriber<ResponseBean<WrapperBean2>>() {
            @Override
            public void onSuccess5(ResponseBean<WrapperBean2> body) {
                // The article passed in is captured and returned with its detail, so the view can
                // pair them.
                view.showDetail(body.data, oneArticle);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showDetailError(code, msg);
            }
        };
        call.a(api);
        addDisposable(api);
    }

}
