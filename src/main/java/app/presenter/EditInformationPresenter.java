/*
 * Profile-editing actions: replace the avatar or the detail record, and fetch or upload album
 * photos, with uploads passed as prebuilt okhttp RequestBody form data.
 */
package app.presenter;

import h.q.a.r.a.request.IntPairRequest;
import app.model.remote.RecordDetailBean;
import mvp.base.Releasable;
import okhttp3.RequestBody;

public interface EditInformationPresenter extends Releasable {

    void updateAvatar(RequestBody formData);

    void updateDetail(RecordDetailBean recordDetailBean);

    void getAlbumPhotos(IntPairRequest photoPairRequest);

    void uploadAlbumPhoto(RequestBody formData);

}
