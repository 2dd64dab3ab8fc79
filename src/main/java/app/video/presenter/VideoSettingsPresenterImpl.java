/*
 * Sends the preference map through VideoApiHolder's shared VideoService and reports the outcome to
 * VideoSettingsView through setLoadingState. The subscriber is handed to the call and then
 * registered with addDisposable, following the same pattern as the action presenter.
 */
package app.video.presenter;

import app.network.api.ApiSubscriber;
import app.video.api.VideoApiHolder;
import app.model.remote.ResponseBean;
import mvp.base.BasePresenter;
import n.i0;

import java.util.Map;

public class VideoSettingsPresenterImpl extends BasePresenter<VideoSettingsView> implements VideoSettingsPresenter {

    public VideoSettingsPresenterImpl(VideoSettingsView view) {
        super(view);
    }

    @Override
    public void applyPreferences(Map<String, i0> map, i0 text) {
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.postVideoPreferences(map);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // Success reports true and any failure reports false; no response data or error
                // detail reaches the view.
                view.setLoadingState(true);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.setLoadingState(false);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
