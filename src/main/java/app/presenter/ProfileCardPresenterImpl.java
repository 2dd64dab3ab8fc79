/*
 * Loads one ListPageBean through ApiManager.api.loadProfileCard, bracketing the call with
 * showLoading and hideLoading. A successful response with no data is treated as an error, so the
 * view sees either a card or showProfileCardError.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.model.remote.ListPageBean;
import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

import io.reactivex.Flowable;

public class ProfileCardPresenterImpl extends BasePresenter<ProfileCardView> implements ProfileCardPresenter {

    public ProfileCardPresenterImpl(ProfileCardView view) {
        super(view);
    }

    @Override
    public void loadProfileCard() {
        view.showLoading();
        Flowable<ResponseBean<ListPageBean>> call = ApiManager.api.loadProfileCard();
        ApiSubscriber<ResponseBean<ListPageBean>> subscriber = new ApiSubscriber<ResponseBean<ListPageBean>>() {

            @Override
            public void onFailure(int code, String msg) {
                view.showProfileCardError();
                view.hideLoading();
            }

            @Override
            public void onSuccess(ResponseBean<ListPageBean> response) {
                // A success response can still carry null data; that case takes the error path, so
                // showProfileCard never receives null.
                ListPageBean data = response.data;
                if (data == null) {
                    view.showProfileCardError();
                    view.hideLoading();
                } else {
                    view.showProfileCard(data);
                    // Each of the three outcomes ends with hideLoading after its result call.
                    view.hideLoading();
                }
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
