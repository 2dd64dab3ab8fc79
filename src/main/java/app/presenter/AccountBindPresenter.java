/*
 * Declares the account-binding actions a screen can trigger: binding Google, Facebook or a phone
 * number, and fetching the current bind list.
 */
package app.presenter;

import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import mvp.base.Releasable;

public interface AccountBindPresenter extends Releasable {
    void bindGoogle(TimedTextRequest request);

    void bindPhone(String label);

    void getBindList();

    void bindFacebook(TimestampedRequest request);
}
