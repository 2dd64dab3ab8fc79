package app.login.presenter2;

import app.model.remote.SettingBean;
import n.i0;

import mvp.base.Releasable;

/**
 * Presenter contract for uploading the avatar form and refreshing saved user info.
 */
public interface EditInfoView extends Releasable {
    void uploadAvatar(i0 form);

    void updateUserInfo(SettingBean userInfo);
}
