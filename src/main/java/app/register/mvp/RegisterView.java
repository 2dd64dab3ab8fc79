/*
 * Contract that RegisterPresenter implements to start registration from a request.
 */
package app.register.mvp;

import h.q.a.r.a.request.ExtendedTextRequest;
import mvp.base.Releasable;

public interface RegisterView extends Releasable {
    void showRegisterSuccess(ExtendedTextRequest extendedTextRequest);
}
