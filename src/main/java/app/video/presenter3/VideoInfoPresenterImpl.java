/*
 * Sends the part map through VideoApi.uploadFiles and reports the outcome to VideoInfoView as one
 * boolean. The view gets true on success and false on any failure, and the subscriber is
 * registered with addDisposable after it is attached to the call.
 */
package app.video.presenter3;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import app.video.api3.VideoApiHolder;
import mvp.base.BasePresenter;

import java.util.Map;

import n.i0;

public class VideoInfoPresenterImpl extends BasePresenter<VideoInfoView> implements VideoInfoPresenter {

    public VideoInfoPresenterImpl(VideoInfoView view) {
        super(view);
    }

    @Override
    public void requestVideoInfo(Map<String, i0> map, i0 formData) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.uploadFiles(map);

        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                view.onDataLoaded(true);
            }

            @Override
            public void onFailure(int message, String error) {
                // The error code and text are dropped, so the view learns only that the call
                // failed.
                view.onDataLoaded(false);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
