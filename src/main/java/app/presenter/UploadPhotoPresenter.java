/*
 * Album actions for a photo-upload screen: fetch the photo list, and upload one photo as form
 * data.
 */
package app.presenter;

import h.q.a.r.a.request.IntPairRequest;
import mvp.base.Releasable;
import okhttp3.RequestBody;

public interface UploadPhotoPresenter extends Releasable {

    void getAlbumPhotos(IntPairRequest photoPairRequest);

    void uploadAlbumPhoto(RequestBody formData);
}
