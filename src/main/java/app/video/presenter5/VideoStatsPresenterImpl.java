/*
 * Uploads statistics through VideoApi.uploadVideoStats and reduces the outcome to a single flag
 * for VideoStatsView. It follows the same subscribe, then addDisposable, pattern as the action
 * presenter.
 */
package app.video.presenter5;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import app.video.service.VideoApiHolder;

import mvp.base.BasePresenter;

import n.i0;

import java.util.Map;

public class VideoStatsPresenterImpl extends BasePresenter<VideoStatsView> implements VideoStatsPresenter {

    public VideoStatsPresenterImpl(VideoStatsView view) {
        super(view);
    }


    /**
     * 以表单参数上传，结果通过 onStatsResult 回调给视图
     */
    @Override
    public void submitStats(Map<String, i0> params, i0 video) {
        // The params map is passed to the call exactly as given.
        j.b.b<ResponseBean> call = VideoApiHolder.instance.api.uploadVideoStats(params);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String message) {
                // Failure is reported as false only; the code and message are discarded and no
                // error report is filed.
                view.onStatsResult(false);
            }

            @Override
            public void onSuccess5(ResponseBean obj) {
                view.onStatsResult(true);
            }
        };
        call.a(subscriber);
        this.addDisposable(subscriber);
    }
}
