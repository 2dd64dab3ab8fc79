/*
 * A presenter that loads data for a ContactPageView: a country list for the first page, search
 * results for a filter, and a single detail record. All three methods build a call from a service
 * holder's api and attach an ApiSubscriber that routes success data, or the error code and
 * message, to a view method. They then register the subscriber with addDisposable so the base
 * presenter can release it. The class implements ContactListView while holding a ContactPageView
 * as its view.
 */
package app.match.presenter3;

import java.util.List;

import app.api.CountryServiceHolder;
import app.api.SearchServiceHolder;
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

public class ContactListPresenter extends BasePresenter<ContactPageView> implements ContactListView {

    public ContactListPresenter(ContactPageView view) {
        super(view);
    }

    @Override
    public void loadFirstPage(final boolean isRefresh) {
        CountryServiceHolder countryHolder = CountryServiceHolder.INSTANCE;
        // The request carries the current language from ToastUtils.getLanguage.
        LanguageRequest req = new LanguageRequest(ToastUtils.getLanguage());

        j.b.b<ResponseBean<List<CountryBean>>> call = countryHolder.api.getCountryList(req);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object t) {
                // The result is cast unchecked, and rsp.data is passed on as it is, including when
                // it is null.
                ResponseBean<List<CountryBean>> rsp = (ResponseBean<List<CountryBean>>) t;
                view.showContacts(rsp.data, isRefresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showLoadError(code, msg);
                // Every failure reaches showLoadError; a refresh also gets showRefreshError, so a
                // failed refresh produces both calls.
                if (isRefresh) {
                    view.showRefreshError(code, msg);
                }
            }
        };

        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadByFilter(ItemBoundsRequest req, final boolean isRefresh) {
        // A null title falls back to loadFirstPage(true) whatever isRefresh is, so the view gets
        // showContacts with countries instead of appendContacts.
        if (req.title == null) {
            loadFirstPage(true);
            return;
        }
        j.b.b<ResponseBean<List<ArticleBean>>> call = SearchServiceHolder.INSTANCE.api.search(req);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object t) {
                ResponseBean<List<ArticleBean>> rsp = (ResponseBean<List<ArticleBean>>) t;
                view.appendContacts(rsp.data, isRefresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Search failures go only to showRefreshError, even when isRefresh is false.
                view.showRefreshError(code, msg);
            }
        };

        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadDetail(RecordRequest req, final ArticleBean articleBean) {
        j.b.b<ResponseBean<WrapperBean2>> call = SearchServiceHolder.INSTANCE.api.getDetail(req);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object t) {
                ResponseBean<WrapperBean2> rsp = (ResponseBean<WrapperBean2>) t;
                view.showDetail(rsp.data, articleBean);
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
