/*
 * Serves the profile edit flow with two independent calls. uploadAvatar posts a RequestBody form
 * through ApiManager, reports the result to the view, and logs failures under code 4009.
 * updateUserInfo logs into IM again with the code and token from the given SettingBean. It saves
 * that bean through UserPrefs only after the IM login succeeds, then tells the view.
 */
package app.login.presenter2;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;

import h.q.a.api.ApiManager;
import app.core.Logger;
import app.core.LoginHelper;
import app.im.bootstrap.ToastUtils;
import app.network.api.ApiSubscriber;
import app.user.UserPrefs;
import mvp.base.BasePresenter;
import okhttp3.RequestBody;

import io.reactivex.Flowable;

/**
 * 更新头像等个人信息
 */

public class UpdateAvatarPresenter extends BasePresenter<UpdateAvatarView> implements EditInfoView {

    public UpdateAvatarPresenter(UpdateAvatarView view) {
        super(view);
    }

    @Override
    public void uploadAvatar(RequestBody formData) {
        Flowable<ResponseBean> call = ApiManager.api.updateAvatar(formData);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onFailure(int code, String msg) {
                // Failure notifies the view before hiding loading, the reverse of the order in the
                // IM failure handlers below.
                view.onAvatarUploadFailed();
                view.hideLoading();
                ToastUtils.logError("EditInformationActivity", "updateAvatar", 4009, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(Object result) {
                ResponseBean response = (ResponseBean) result;
                // Success only calls onAvatarUploaded; hideLoading is not called on this path.
                view.onAvatarUploaded();
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void updateUserInfo(final SettingBean userInfo) {
        //重新登录IM，成功后保存用户信息
        LoginHelper.login2(userInfo.child.code, userInfo.content, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                LoginInfo info = (LoginInfo) result;
                Logger.d("UpdateUserAvatarPresenter", "----1");
                // The data is saved before the view check, so it is kept even if the view has
                // already been released.
                UserPrefs.getInstance().saveLoginData(userInfo);
                if (view != null) {
                    view.onUserInfoUpdated();
                    view.hideLoading();
                }
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception are handled alike; the failure code and the throwable are
                // not used.
                if (view != null) {
                    view.hideLoading();
                    view.onUserInfoFailed();
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (view != null) {
                    view.hideLoading();
                    view.onUserInfoFailed();
                }
            }
        });
    }
}
