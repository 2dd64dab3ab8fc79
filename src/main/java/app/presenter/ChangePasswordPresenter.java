/*
 * A single action that submits a password change built as a NamedTextRequest.
 */
package app.presenter;

import h.q.a.r.a.request.NamedTextRequest;
import mvp.base.Releasable;

public interface ChangePasswordPresenter extends Releasable {

    void changePassword(NamedTextRequest request);

}
