/*
 * Callbacks for the profile-editing screen: flag-style results for the avatar and detail updates,
 * callbacks for the album list, uploads and errors, and a showLoading trigger.
 */
package app.presenter;

import app.model.remote.LinkBean;
import mvp.base.PresenterView;

import java.util.List;

public interface EditInformationView extends PresenterView<EditInformationPresenter> {

    void onAvatarUpdated(boolean isRefresh);

    void onDetailUpdated(boolean isSuccess, int code);

    void showAlbumPhotos(List<LinkBean> photoLink);

    void showUploadError();

    void showUploadedPhoto(LinkBean photoLink);

    void showAlbumError();

    void showLoading();

}
