/*
 * Drives the message screen's two remote loads: a paged contact list and a banner list. Each
 * method builds a Flowable from ApiManager.api, attaches an ApiSubscriber whose failure and
 * success branches call the matching MessageView method, and tracks the subscriber with
 * addDisposable. The fragment chooses between them after a VIP check: it calls loadContacts when
 * the check fails with code 1 and showEmpty for any other failure code.
 */
package app.message.presenter;

import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import h.q.a.api.ApiManager;
import app.model.remote.ResponseBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.PairRequest;
import app.model.UserDetail;

import java.util.List;

import io.reactivex.Flowable;

public class MessagePresenter extends BasePresenter<MessageView> implements ContactView {

    public MessagePresenter(MessageView view) {
        super(view);
    }

    @Override
    public void loadContacts(int pageIndex, int pageSize) {
        // The page index and size come from the fragment's fields, which start at 1 and 50.
        PairRequest body = new PairRequest(pageIndex, pageSize);
        Flowable<ResponseBean<List<UserDetail>>> call = ApiManager.api.fetchContacts(body);
        ApiSubscriber<ResponseBean<List<UserDetail>>> subscriber = new ApiSubscriber<ResponseBean<List<UserDetail>>>() {
            @Override
            public void onFailure(int code, String err) {
                view.onContactError(code, err);
            }

            @Override
            public void onSuccess(ResponseBean<List<UserDetail>> data) {
                view.showContacts(data.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void showEmpty() {
        // This requests the banner list and takes no paging arguments; the result goes to
        // showBanners or onBannerError.
        Flowable<ResponseBean<List<TitleBean>>> call = ApiManager.api.fetchBanners();
        ApiSubscriber<ResponseBean<List<TitleBean>>> subscriber = new ApiSubscriber<ResponseBean<List<TitleBean>>>() {
            @Override
            public void onFailure(int code, String err) {
                view.onBannerError(code, err);
            }

            @Override
            public void onSuccess(ResponseBean<List<TitleBean>> data) {
                view.showBanners(data.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
