/*
 * Every load follows the same steps. It builds a call from a service provider's api, attaches an
 * ApiSubscriber that sends failure or success to the view, subscribes that subscriber, and
 * registers it with addDisposable. Country loading and article loading are linked: loadList falls
 * back to loadUsers(true) when the request has no title.
 */
package app.ui.mvp;

import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.LanguageRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import mvp.base.BasePresenter;
import app.data.service.CountryServiceProvider;
import app.data.service.UserServiceProvider;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;

import java.util.List;

public class HomePresenterImpl extends BasePresenter<HomeView> implements HomePresenter {

    public HomePresenterImpl(HomeView view) {
        super(view);
    }

    @Override
    public void loadUsers(final boolean refresh) {
        j.b.b<ResponseBean<List<CountryBean>>> call = CountryServiceProvider.INSTANCE.api.getCountryList(new LanguageRequest(ToastUtils.getLanguage()));
        ApiSubscriber<ResponseBean<List<CountryBean>>> subscriber = new ApiSubscriber<ResponseBean<List<CountryBean>>>() {

            @Override
            public void onFailure(int code, String message) {
                view.showUsersError(code, message);
                if (refresh) {
                    view.showListError(code, message);
                }
            }

            @Override
            public void onSuccess(ResponseBean<List<CountryBean>> detailBean) {
                view.showUsers(detailBean.data, refresh);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadList(ItemBoundsRequest request, final boolean refresh) {
        // A null title skips the article request entirely and reloads countries with refresh
        // forced to true, whatever refresh was passed.
        if (request.title == null) {
            loadUsers(true);
            return;
        }

        j.b.b<ResponseBean<List<ArticleBean>>> call = UserServiceProvider.INSTANCE.api.getArticles(request);
        ApiSubscriber<ResponseBean<List<ArticleBean>>> subscriber = new ApiSubscriber<ResponseBean<List<ArticleBean>>>() {

            @Override
            public void onFailure(int code, String message) {
                view.showListError(code, message);
            }

            @Override
            public void onSuccess(ResponseBean<List<ArticleBean>> detailBean) {
                view.showList(detailBean.data, refresh);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadDetail(RecordRequest request, final ArticleBean bean) {
        j.b.b<ResponseBean<WrapperBean2>> call = UserServiceProvider.INSTANCE.api.getArticleDetail(request);
        ApiSubscriber<ResponseBean<WrapperBean2>> subscriber = new ApiSubscriber<ResponseBean<WrapperBean2>>() {

            @Override
            public void onFailure(int code, String message) {
                view.showDetailError(code, message);
            }

            @Override
            public void onSuccess(ResponseBean<WrapperBean2> detailBean) {
                // The article passed in is handed back unchanged alongside the detail, so the view
                // can tell which item the detail belongs to.
                view.showDetail(detailBean.data, bean);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
