/*
 * Finishes registration after the server call succeeds. RegisterPresenter passes the register
 * response here and hands this callback to LoginHelper.login2. On success it copies tokens,
 * credentials and profile fields from the SettingBean into shared preferences, adds the account to
 * UserPrefs, then tells the view. On failure or exception it hides loading, shows the login error
 * and reports the problem under codes 1000 or 1001. The view is read from the presenter only when
 * a callback runs.
 */
package app.register.mvp;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.im.bootstrap.ToastUtils;
import app.model.request.ReportRequest;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.user.UserPrefs;
import app.user.manager.GsonHolder;
import app.user.manager.SpUtils;
import common.util.StringUtils;
import mvp.base.PresenterView;

public class LoginCallback implements RequestCallback {
    public final RegisterPresenter owner;
    /**
     * The register response is captured at construction, and onSuccess casts its data to
     * SettingBean and dereferences it, so neither may be null.
     */
    public final ResponseBean result;

    public LoginCallback(RegisterPresenter presenter, ResponseBean responseBean) {
        owner = presenter;
        this.result = responseBean;
    }

    @Override
    public void onSuccess(Object obj) {
        LoginInfo loginInfo = (LoginInfo) obj;
        UserPrefs userPrefs = UserPrefs.getInstance();
        SettingBean settingBean = (SettingBean) this.result.data;
        // putStringAndGet writes one key and returns an SpUtils used for the next write, so these
        // keys are stored one after another in this order.
        SpUtils spUtils = StringUtils.putStringAndGet(SpUtils.getInstance().preferences, "accessToken", settingBean.headline);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "imAccessToken", settingBean.content);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "account", settingBean.child.region);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "password", settingBean.child.group);
        // The int id goes through edit().putInt directly, since putStringAndGet takes a String
        // value.
        spUtils.preferences.edit().putInt("userId", settingBean.child.id).apply();
        spUtils = StringUtils.putStringAndGet(SpUtils.getInstance().preferences, "userStringId", settingBean.child.name);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "imId", settingBean.child.code);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "country", settingBean.child.title);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "gender", settingBean.child.status);
        // The whole child object is also saved as JSON under userInfo, next to the separate
        // fields.
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "userInfo", GsonHolder.GSON.toJson(settingBean.child));
        spUtils.preferences.edit().putBoolean("is_complete", settingBean.sound).apply();
        SpUtils.getInstance().preferences.edit().putBoolean("has_password", settingBean.vibrate).apply();
        // Region, the same value stored as account, is passed to UserPrefs.addAccount.
        userPrefs.addAccount(settingBean.child.region);
        PresenterView presenterView = this.owner.view;
        // The UI step is skipped when the presenter holds no view.
        if (presenterView != null) {
            ((LoginView) presenterView).onLoginSuccess();
        }
    }

    @Override
    public void onFailed(int i) {
        PresenterView presenterView = this.owner.view;
        if (presenterView != null) {
            ((LoginView) presenterView).hideLoading();
            this.owner.view.showLoginError();
        }
        StringUtils.logFailure("im failed response code:", i, "RegistrationActivity", "loginIM", 1000);
    }

    @Override
    public void onException(Throwable th) {
        PresenterView presenterView = this.owner.view;
        if (presenterView != null) {
            ((LoginView) presenterView).hideLoading();
            this.owner.view.showLoginError();
        }
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.reason = "RegistrationActivity";
        reportRequest.urgency = "loginIM";
        reportRequest.type = 1001;
        // A null throwable or a blank message is reported as an empty string, never null.
        String message = (th == null || TextUtils.isEmpty(th.getMessage())) ? "" : th.getMessage();
        reportRequest.text = message;
        ToastUtils.reportError(reportRequest);
    }
}
