/*
 * Handles the outcome of the second login step that LoginPresenterImpl starts through
 * LoginHelper.login2 after the Google API call succeeds. On success it saves the SettingBean from
 * the stored ResponseBean to UserPrefs and passes the LoginInfo to the view. On failure or
 * exception it also writes a LoginPresenter log line, hides loading, reports failure and records
 * the code or message under loginIM_google. View calls are skipped when the presenter's view is
 * null.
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
import mvp.base.PresenterView;
import common.util.StringUtils;

public class GoogleLoginCallback implements RequestCallback {

    public final LoginPresenterImpl presenter;
    public final ResponseBean response;

    public GoogleLoginCallback(LoginPresenterImpl presenter, ResponseBean response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void onSuccess(Object o3) {
        // Any result type other than LoginInfo throws ClassCastException before the data is saved.
        LoginInfo info = (LoginInfo) o3;
        Logger.logError("LoginPresenter","----1");
        SettingBean bean = (SettingBean) response.data;
        // Persisted whether or not a view is still attached.
        UserPrefs.getInstance().saveLoginData(bean);
        PresenterView view = presenter.view;
        if (view != null) {
            ((LoginView) view).onLoginSucceeded(info);
            presenter.view.dismissLoading();
        }
    }

    @Override
    public void onFailed(int i) {
        // The failure code is appended, so a failure with code 408 logs "----2,408".
        Logger.logError("LoginPresenter","----2,"+i);
        PresenterView view = presenter.view;
        if (view != null) {
            ((LoginView) view).dismissLoading();
            presenter.view.onLoginFailed();
        }
        StringUtils.logFailure("im failed response code:", i, "EntranceActivity", "loginIM_google", 1000);
    }

    @Override
    public void onException(Throwable throwable) {
        // An empty message is logged as "exception" here but passed as "" to the toast log below.
        Logger.logError("LoginPresenter", StringUtils.newStringBuilder("----3,").append(!TextUtils.isEmpty(throwable.getMessage())?throwable.getMessage():"exception").toString());
        PresenterView view = presenter.view;
        if (view != null) {
            ((LoginView) view).dismissLoading();
            presenter.view.onLoginFailed();
        }
        ToastUtils.logError("EntranceActivity", "loginIM_google",1001, !TextUtils.isEmpty(throwable.getMessage())?throwable.getMessage():"");
    }
}
