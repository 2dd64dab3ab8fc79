/*
 * Sends the given file map through the shared VideoApi.uploadFiles call and reduces the outcome to
 * a boolean for the PreloadView. The subscriber is started on the call and then added to the base
 * presenter's disposables, as in the other presenters.
 */
package video.presenter;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;
import n.i0;
import video.api.VideoApiHolder;

import java.util.Map;

public class PreloadPresenterImpl extends BasePresenter<PreloadView> implements PreloadPresenter {

    public PreloadPresenterImpl(PreloadView view) {
        super(view);
    }

    @Override
    public void preload(Map<String, i0> files, i0 formData) {
        j.b.b<ResponseBean> call = VideoApiHolder.INSTANCE.api.uploadFiles(files);
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The response body is discarded; the view learns only that the upload succeeded.
                view.onPreloadResult(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are dropped; the view gets only false.
                view.onPreloadResult(false);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

}
