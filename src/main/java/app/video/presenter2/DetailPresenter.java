/*
 * Posts a map of named parts through the shared VideoApi and reports the outcome to its DetailView
 * through setLoading. The flag is true after a successful response and false after a failure.
 */
package app.video.presenter2;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import app.video.api2.VideoApiHolder;

import mvp.base.BasePresenter;

import n.i0;

import java.util.Map;

public class DetailPresenter extends BasePresenter<DetailView> implements DetailContract {
    public DetailPresenter(DetailView view) {
        super(view);
    }

    @Override
    public void submitParams(Map<String, i0> params, i0 data) {
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.postParams(params);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess5(Object data) {
                ResponseBean bean = (ResponseBean) data;
                // Success and failure differ only in the flag passed to the view.
                view.setLoading(true);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.setLoading(false);
            }
        };
        call.a(subscriber);
        // The subscriber is passed to addDisposable after subscribing, as the other presenters in
        // this package do.
        addDisposable(subscriber);
    }
}
