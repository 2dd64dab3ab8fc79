/*
 * Handles the outcome of the second login step that LoginPresenterImpl starts through
 * LoginHelper.login2 after the Facebook API call succeeds. On success it saves the SettingBean
 * from the stored ResponseBean to UserPrefs, then passes the LoginInfo to the view. On failure or
 * exception it hides loading, reports the login failure and records the code or message under the
 * loginIM_fb tag. When the presenter's view is null, every view call is skipped but saving and
 * logging still happen.
 */
package app.login.presenter;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.core.Logger;
import app.user.UserPrefs;
import common.util.StringUtils;
import mvp.base.PresenterView;

public class FacebookLoginCallback implements RequestCallback {

    public final LoginPresenterImpl presenter;
    public final ResponseBean response;

    public FacebookLoginCallback(LoginPresenterImpl presenter, ResponseBean response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void onSuccess(Object o3) {
        // The result must be a LoginInfo; any other type throws ClassCastException here before
        // anything is saved.
        LoginInfo info = (LoginInfo) o3;
        Logger.logError("LoginPresenter","----1");
        SettingBean bean = (SettingBean) response.data;
        // Saved before the view check, so the login data persists even when the view has already
        // gone.
        UserPrefs.getInstance().saveLoginData(bean);
        PresenterView view = presenter.view;
        if (view != null) {
            ((LoginView) view).onLoginSucceeded(info);
            // Here loading is dismissed after the success notice, the reverse of the failure paths
            // below.
            presenter.view.dismissLoading();
        }
    }

    @Override
    public void onFailed(int i) {
        PresenterView view = presenter.view;
        if (view != null) {
            ((LoginView) view).dismissLoading();
            presenter.view.onLoginFailed();
        }
        StringUtils.logFailure("im failed response code:", i, "EntranceActivity", "loginIM_fb", 1000);
    }

    @Override
    public void onException(Throwable throwable) {
        PresenterView view = presenter.view;
        if (view != null) {
            ((LoginView) view).dismissLoading();
            presenter.view.onLoginFailed();
        }
        // Falls back to an empty message when the throwable is null or has an empty message.
        ToastUtils.logError("EntranceActivity", "loginIM_fb",1001, throwable!=null && !TextUtils.isEmpty(throwable.getMessage())?throwable.getMessage():"");
    }
}
