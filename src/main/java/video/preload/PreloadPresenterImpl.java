/*
 * Sends the preload form through VideoApi and tells PreloadView the outcome: true on success,
 * false on failure. The ApiSubscriber is passed to the call's a method and then handed to
 * addDisposable from BasePresenter. The sign argument is not part of the request built here.
 */
package video.preload;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;
import n.i0;
import video.api2.VideoApiHolder;

import java.util.Map;

public class PreloadPresenterImpl extends BasePresenter<PreloadView> implements PreloadPresenter {

    public PreloadPresenterImpl(PreloadView view) {
        super(view);
    }

    @Override
    public void preloadVideos(Map<String, i0> form, i0 sign) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.preloadVideos(form);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                view.onPreloadFinished(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onPreloadFinished(false);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
