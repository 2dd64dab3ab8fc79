/*
 * Callbacks the register flow uses to tell the screen how login ended.
 */
package app.register.mvp;

import mvp.base.PresenterView;

public interface LoginView extends PresenterView<RegisterView> {
    void onLoginSuccess();

    void showLoginError();

    void hideLoading();
}
