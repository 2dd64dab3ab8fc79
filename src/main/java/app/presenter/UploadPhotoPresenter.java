package app.presenter;

import h.q.a.r.a.request.IntPairRequest;
import mvp.base.Releasable;

/**
 * Results come back on UploadPhotoView; each call has its own error callback.
 */
public interface UploadPhotoPresenter extends Releasable {

    void getAlbumPhotos(IntPairRequest photoPairRequest);

    void uploadAlbumPhoto(n.i0 formData);
}
