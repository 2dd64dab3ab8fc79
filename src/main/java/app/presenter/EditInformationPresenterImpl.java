/*
 * Backs a profile-editing screen with four independent API calls through ApiManager.api, each
 * subscribed and then registered with addDisposable in the same way. The avatar and detail updates
 * call showLoading first and report through a single result method with a success flag. The album
 * methods mirror UploadPhotoPresenterImpl line for line, including its UploadPhotoActivity log tag
 * and codes.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.LinkBean;
import app.model.remote.RecordDetailBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IntPairRequest;
import app.network.api.ApiSubscriber;
import common.util.StringUtils;
import mvp.base.BasePresenter;
import okhttp3.RequestBody;

import java.util.List;

import io.reactivex.Flowable;

public class EditInformationPresenterImpl extends BasePresenter<EditInformationView> implements EditInformationPresenter {

    public EditInformationPresenterImpl(EditInformationView view) {
        super(view);
    }

    @Override
    public void updateAvatar(RequestBody formData) {
        // Loading is shown before the upload starts; the outcome arrives as onAvatarUpdated, with
        // true on success and false on failure.
        view.showLoading();
        Flowable<ResponseBean> call = ApiManager.api.updateAvatar(formData);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String msg) {
                // Failure reports false to the view, then passes "code:<n>, msg:" plus the raw msg
                // to StringUtils.appendAndReport.
                view.onAvatarUpdated(false);
                StringUtils.appendAndReport(new StringBuilder().append("code:").append(code).append(", msg:"), msg, "EditInformationActivity", "updateAvatar", 4009);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                view.onAvatarUpdated(true);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void updateDetail(RecordDetailBean recordDetailBean) {
        view.showLoading();
        Flowable<ResponseBean> call = ApiManager.api.updateDetail(recordDetailBean);
        ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {
            @Override
            public void onFailure(int code, String msg) {
                // The failure path hands the server code to the view together with false, so the
                // view receives which failure occurred.
                view.onDetailUpdated(false, code);
                // Here the message is assembled with StringUtils.concat from a builder holding
                // "code:<n>" plus the pieces ", msg:" and msg.
                ToastUtils.logError("EditInformationActivity", "updateDetail", 4008, StringUtils.concat(new StringBuilder().append("code:").append(code), ", msg:", msg));
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Success always passes 0 as the code, so the code argument carries meaning only
                // when the flag is false.
                view.onDetailUpdated(true, 0);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void getAlbumPhotos(IntPairRequest photoPairRequest) {
        Flowable<ResponseBean<List<LinkBean>>> call = ApiManager.api.getAlbumPhotos(photoPairRequest);
        ApiSubscriber<ResponseBean<List<LinkBean>>> subscriber = new ApiSubscriber<ResponseBean<List<LinkBean>>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showAlbumError();
                // Logged under the UploadPhotoActivity tag, the same tag and code that
                // UploadPhotoPresenterImpl uses for this call.
                ToastUtils.logError("UploadPhotoActivity", "getAlbumPhotos", 4012, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ResponseBean<List<LinkBean>> response) {
                // response.data is passed unchecked, so an absent list arrives at the view as
                // null.
                view.showAlbumPhotos(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void uploadAlbumPhoto(RequestBody formData) {
        // The response carries a single LinkBean, which onSuccess forwards to showUploadedPhoto.
        Flowable<ResponseBean<LinkBean>> call = ApiManager.api.uploadAlbumPhoto(formData);
        ApiSubscriber<ResponseBean<LinkBean>> subscriber = new ApiSubscriber<ResponseBean<LinkBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showUploadError();
                ToastUtils.logError("UploadPhotoActivity", "uploadAlbumPhoto", 4013, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ResponseBean<LinkBean> response) {
                view.showUploadedPhoto(response.data);
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);

    }
}
