/*
 * Turns each bind request into an ApiManager.api call and routes its outcome back to the
 * AccountBindView. Every method follows the same order. It shows the loading state, builds the
 * Flowable, subscribes an ApiSubscriber whose onFailure and onSuccess each call one result method
 * and then hideLoading, and finally hands the subscriber to addDisposable. The Google and Facebook
 * paths share showThirdPartyBindError and onThirdPartyBound, and differ only in the literal flag
 * string passed on success.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.model.remote.FlagTextBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.LabelRequest;
import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

import java.util.List;

import io.reactivex.Flowable;

public class AccountBindPresenterImpl extends BasePresenter<AccountBindView> implements AccountBindPresenter {

    public AccountBindPresenterImpl(AccountBindView view) {
        super(view);
    }

    @Override
    public void bindGoogle(TimedTextRequest request) {
        // Loading is shown before the call so both callbacks can pair it with hideLoading; the
        // result method runs first, then the loading state is cleared.
        view.showLoading();
        Flowable<ResponseBean> call = ApiManager.api.bindGoogle(request);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showThirdPartyBindError();
                view.hideLoading();
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The literal "google" is the flag the view receives to know which provider was
                // bound; bindFacebook passes "facebook" through the same method.
                view.onThirdPartyBound("google");
                view.hideLoading();
            }
        };
        call.subscribe(subscriber);
        // Subscribing comes first; addDisposable then hands the same, already running subscriber
        // to BasePresenter.
        addDisposable(subscriber);
    }

    @Override
    public void bindPhone(final String label) {
        view.showLoading();
        // Callers pass only the string; it is wrapped here in a LabelRequest body.
        LabelRequest labelBean = new LabelRequest(label);
        Flowable<ResponseBean> call = ApiManager.api.bindPhone(labelBean);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showPhoneBindError();
                view.hideLoading();
            }

            @Override
            public void onSuccess(ResponseBean response) {
                view.onPhoneBound(label);
                view.hideLoading();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void getBindList() {
        view.showLoading();
        Flowable<ResponseBean<List<FlagTextBean>>> call = ApiManager.api.getBindList();
        ApiSubscriber<ResponseBean<List<FlagTextBean>>> subscriber = new ApiSubscriber<ResponseBean<List<FlagTextBean>>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showBindListError();
                view.hideLoading();
            }

            @Override
            public void onSuccess(ResponseBean<List<FlagTextBean>> response) {
                // response.data is forwarded as is, with no null or empty check, so the view
                // receives whatever list the server returned.
                view.showBindList(response.data);
                view.hideLoading();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void bindFacebook(TimestampedRequest request) {
        view.showLoading();
        Flowable<ResponseBean> call = ApiManager.api.bindFacebook(request);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showThirdPartyBindError();
                view.hideLoading();
            }

            @Override
            public void onSuccess(ResponseBean response) {
                view.onThirdPartyBound("facebook");
                view.hideLoading();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
