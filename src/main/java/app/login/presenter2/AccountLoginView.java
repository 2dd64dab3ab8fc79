/*
 * Presenter contract for the account check step, extending Releasable.
 */
package app.login.presenter2;

import h.q.a.r.a.request.ExtendedTextRequest;

import mvp.base.Releasable;

public interface AccountLoginView extends Releasable {
    void loginAccount(ExtendedTextRequest request);
}
