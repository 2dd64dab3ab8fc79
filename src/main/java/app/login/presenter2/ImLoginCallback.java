/*
 * Completes login once the server has answered, acting as the callback for the IM login that
 * ServerLoginPresenter starts. On success it copies tokens, account, user fields and flags from
 * the server's SettingBean into shared preferences, adds the account through UserPrefs, and tells
 * the view. On failure or exception it hides loading, tells the view, and files an error report
 * whose type separates failure codes (1000) from exceptions (1001). Every view call is guarded by
 * a null check on the presenter's view.
 */
package app.login.presenter2;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.core.Logger;
import app.model.request.ReportRequest;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.user.UserPrefs;
import app.user.manager.GsonHolder;
import app.user.manager.SpUtils;

public class ImLoginCallback implements RequestCallback {
    public final ResponseBean response;
    public final ServerLoginPresenter presenter;

    public ImLoginCallback(ServerLoginPresenter presenter, ResponseBean response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void onSuccess(Object result) {
        // The LoginInfo result is not read; every stored value comes from the server response
        // captured at construction.
        LoginInfo data = (LoginInfo) result;
        Logger.d("LoginPresenter", "----1");
        UserPrefs prefs = UserPrefs.getInstance();
        SettingBean settingBean = (SettingBean) response.data;
        //保存登录数据
        SpUtils.getInstance().preferences.edit().putString("accessToken", settingBean.headline).apply();
        SpUtils.getInstance().preferences.edit().putString("imAccessToken", settingBean.content).apply();
        // child.region is stored here as the current account and is passed to addAccount at the
        // end of this method.
        SpUtils.getInstance().preferences.edit().putString("account", settingBean.child.region).apply();
        // The stored password is cleared only when the server sets notify; otherwise it is
        // kept.
        if (settingBean.notify) {
            SpUtils.getInstance().preferences.edit().putString("password", "").apply();
        }
        SpUtils.getInstance().preferences.edit().putInt("userId", settingBean.child.id).apply();
        SpUtils.getInstance().preferences.edit().putString("userStringId", settingBean.child.name).apply();
        SpUtils.getInstance().preferences.edit().putString("imId", settingBean.child.code).apply();
        SpUtils.getInstance().preferences.edit().putString("country", settingBean.child.title).apply();
        SpUtils.getInstance().preferences.edit().putString("gender", settingBean.child.status).apply();
        // The whole child object is also kept as JSON under userInfo, alongside the single fields
        // saved above.
        String userInfoJson = GsonHolder.GSON.toJson(settingBean.child);
        SpUtils.getInstance().preferences.edit().putString("userInfo", userInfoJson).apply();
        SpUtils.getInstance().preferences.edit().putBoolean("is_complete", settingBean.sound).apply();
        SpUtils.getInstance().preferences.edit().putBoolean("has_password", settingBean.vibrate).apply();
        prefs.addAccount(settingBean.child.region);
        // onImLoginSuccess is the only view call on success; hideLoading is called only on the
        // failure paths.
        if (presenter.view != null)
            presenter.view.onImLoginSuccess();
    }

    @Override
    public void onFailed(int code) {
        Logger.d("LoginPresenter", "----2," + code);
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onImLoginFailed();
        }
        ReportRequest report = new ReportRequest();
        report.reason = "LoginActivity";
        report.urgency = "loginIM";
        // Type 1000 marks an IM login that returned a failure code, and the code itself goes into
        // text.
        report.type = 1000;
        report.text = "im failed response code:" + code;
        ToastUtils.reportError(report);
    }

    @Override
    public void onException(Throwable throwable) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onImLoginFailed();
        }
        ReportRequest report = new ReportRequest();
        report.reason = "LoginActivity";
        report.urgency = "loginIM";
        report.type = 1001;
        // Falls back to an empty string when the throwable is null or has no message, so text is
        // never null.
        report.text = throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "";
        ToastUtils.reportError(report);
    }
}
