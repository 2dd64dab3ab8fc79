/*
 * Result callbacks for a password change; the error path carries the server's integer code.
 */
package app.presenter;

import mvp.base.PresenterView;

public interface ChangePasswordView extends PresenterView<ChangePasswordPresenter> {

    void onChangePasswordSuccess();

    void showChangePasswordError(int code);
}
