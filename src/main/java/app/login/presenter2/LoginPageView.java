/*
 * View callbacks for the account check step: loading state, error display, and success carrying
 * the original request.
 */
package app.login.presenter2;

import h.q.a.r.a.request.ExtendedTextRequest;

import mvp.base.PresenterView;

public interface LoginPageView extends PresenterView<AccountLoginView> {

    void onLoginSuccess(ExtendedTextRequest request);

    void showLoading();

    void hideLoading();

    void showLoginError();
}
