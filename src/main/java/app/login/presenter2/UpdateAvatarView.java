/*
 * View callbacks for avatar upload and user info update results, plus hiding the loading state.
 */
package app.login.presenter2;

import mvp.base.PresenterView;

public interface UpdateAvatarView extends PresenterView<EditInfoView> {
    void onAvatarUploaded();

    void onUserInfoUpdated();

    void onUserInfoFailed();

    void hideLoading();

    void onAvatarUploadFailed();
}
