/*
 * View callbacks for the IM login outcome and for hiding the loading state.
 */
package app.login.presenter2;

import mvp.base.PresenterView;

public interface LoginResultView extends PresenterView<ServerLoginView> {

    void onImLoginSuccess();

    void onImLoginFailed();

    void hideLoading();
}
