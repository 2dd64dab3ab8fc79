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
        SpUtils spUtils = StringUtils.putString(SpUtils.getInstance().preferences, "accessToken", settingBean.accessToken);
        spUtils = StringUtils.putString(spUtils.preferences, "imAccessToken", settingBean.content);
        spUtils = StringUtils.putString(spUtils.preferences, "account", settingBean.child.account);
        spUtils = StringUtils.putString(spUtils.preferences, "password", settingBean.child.password);
        spUtils.preferences.edit().putInt("userId", settingBean.child.userId).apply();
        spUtils = StringUtils.putString(SpUtils.getInstance().preferences, "userStringId", settingBean.child.userStringId);
        spUtils = StringUtils.putString(spUtils.preferences, "imId", settingBean.child.code);
        spUtils = StringUtils.putString(spUtils.preferences, "country", settingBean.child.country);
        spUtils = StringUtils.putString(spUtils.preferences, "gender", settingBean.child.gender);
        spUtils = StringUtils.putString(spUtils.preferences, "userInfo", GsonHolder.gson.toJson(settingBean.child));
        spUtils.preferences.edit().putBoolean("is_complete", settingBean.complete).apply();
        SpUtils.getInstance().preferences.edit().putBoolean("has_password", settingBean.hasPassword).apply();
        userPrefs.updateAccount(settingBean.child.account);
        PresenterView presenterView = this.owner.view;
        if (presenterView != null) {
            ((LoginView) presenterView).onLoginSuccess();
        }
    }

    @Override
    public void onFailed(int i) {
        PresenterView presenterView = this.owner.view;
        if (presenterView != null) {
            ((LoginView) presenterView).hideLoading();
            ((LoginView) this.owner.view).showLoginError();
        }
        StringUtils.logFailure("im failed response code:", i, "RegistrationActivity", "loginIM", 1000);
    }

    @Override
    public void onException(Throwable th) {
        PresenterView presenterView = this.owner.view;
        if (presenterView != null) {
            ((LoginView) presenterView).hideLoading();
            ((LoginView) this.owner.view).showLoginError();
        }
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.tag = "RegistrationActivity";
        reportRequest.method = "loginIM";
        reportRequest.code = 1001;
        String message = (th == null || TextUtils.isEmpty(th.getMessage())) ? "" : th.getMessage();
        reportRequest.message = message;
        ToastUtils.reportError(reportRequest);
    }
}
