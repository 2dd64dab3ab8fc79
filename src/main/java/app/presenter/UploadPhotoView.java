/*
 * Callbacks for the upload screen: the album list and the uploaded photo on success, with one
 * error method for each request.
 */
package app.presenter;

import app.model.remote.LinkBean;
import mvp.base.PresenterView;

import java.util.List;

public interface UploadPhotoView extends PresenterView<UploadPhotoPresenter> {
    void showAlbumPhotos(List<LinkBean> photoLink);

    void showUploadError();

    void showUploadedPhoto(LinkBean photoLink);

    void showAlbumError();

}
