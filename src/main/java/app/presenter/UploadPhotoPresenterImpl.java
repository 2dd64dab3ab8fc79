/*
 * Fetches album photos and uploads new ones through ApiManager.api, reporting each outcome to
 * UploadPhotoView. Neither call shows a loading state; failures notify the view and then log under
 * the UploadPhotoActivity tag. EditInformationPresenterImpl carries identical copies of both
 * methods, so keeping the two flows in step means editing both.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.LinkBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IntPairRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;
import okhttp3.RequestBody;

import java.util.List;

import io.reactivex.Flowable;

public class UploadPhotoPresenterImpl extends BasePresenter<UploadPhotoView> implements UploadPhotoPresenter {

    public UploadPhotoPresenterImpl(UploadPhotoView view) {
        super(view);
    }

    @Override
    public void getAlbumPhotos(IntPairRequest photoPairRequest) {
        // The IntPairRequest goes to the endpoint as given; this class builds no request itself.
        Flowable<ResponseBean<List<LinkBean>>> call = ApiManager.api.getAlbumPhotos(photoPairRequest);
        ApiSubscriber<ResponseBean<List<LinkBean>>> subscriber = new ApiSubscriber<ResponseBean<List<LinkBean>>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showAlbumError();
                // The message is plain concatenation, e.g. code 404 and msg "none" give "code:
                // 404, msg:none".
                ToastUtils.logError("UploadPhotoActivity", "getAlbumPhotos", 4012, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ResponseBean<List<LinkBean>> response) {
                // response.data is forwarded without a null check.
                view.showAlbumPhotos(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void uploadAlbumPhoto(RequestBody formData) {
        // formData must already be a complete RequestBody; the presenter neither builds nor
        // inspects it.
        Flowable<ResponseBean<LinkBean>> call = ApiManager.api.uploadAlbumPhoto(formData);
        ApiSubscriber<ResponseBean<LinkBean>> subscriber = new ApiSubscriber<ResponseBean<LinkBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showUploadError();
                ToastUtils.logError("UploadPhotoActivity", "uploadAlbumPhoto", 4013, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ResponseBean<LinkBean> response) {
                // The single LinkBean in the response is handed to showUploadedPhoto unchecked.
                view.showUploadedPhoto(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

}
