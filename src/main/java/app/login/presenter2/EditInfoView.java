/*
 * Presenter contract for uploading an avatar form and applying updated user info.
 */
package app.login.presenter2;

import app.model.remote.SettingBean;
import okhttp3.RequestBody;

import mvp.base.Releasable;

public interface EditInfoView extends Releasable {
    void uploadAvatar(RequestBody form);

    void updateUserInfo(SettingBean userInfo);
}
