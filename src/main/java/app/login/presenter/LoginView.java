/*
 * Lets the login presenter show or hide progress and report success or failure.
 */
package app.login.presenter;

import com.netease.nimlib.sdk.auth.LoginInfo;

import mvp.base.PresenterView;

public interface LoginView extends PresenterView<LoginPresenter> {
    void showLoading();

    void dismissLoading();

    void onLoginSucceeded(LoginInfo content);

    void onLoginFailed();
}
