/*
 * Runs two independent requests, RecordApi.fetchProfile and fetchItems, neither of which takes a
 * body, and reports each to ProfileDisplay. Unlike the other presenters here, it passes the whole
 * ResponseBean rather than data, and its failure callbacks drop the code and message.
 */
package h.q.a.n.presenter;

import app.model.remote.ScoreBean;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import h.q.a.n.api.RecordApiHolder;
import app.model.FlagRecord;
import app.model.remote.ResponseBean;

import java.util.List;

import io.reactivex.Flowable;

public class ProfilePresenter extends BasePresenter<ProfileDisplay> implements ProfileView {

    public ProfilePresenter(ProfileDisplay view) {
        super(view);
    }

    @Override
    public void loadProfile() {
        Flowable<ResponseBean<ScoreBean>> call = RecordApiHolder.INSTANCE.api.fetchProfile();
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<ScoreBean>>() {
            // The view receives the wrapper and unpacks data itself.
            @Override
            public void onSuccess(ResponseBean<ScoreBean> response) {
                // 数据加载成功
                view.showProfile(response);
            }

            // code and msg are discarded, so the view only learns that the request failed.
            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showProfileError();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadItems() {
        // Runs independently of loadProfile, so both may be in flight together and finish in
        // either order.
        Flowable<ResponseBean<List<FlagRecord>>> call = RecordApiHolder.INSTANCE.api.fetchItems();
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<FlagRecord>>>() {
            @Override
            public void onSuccess(ResponseBean<List<FlagRecord>> response) {
                // 数据加载成功
                view.showItems(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showItemsError();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
