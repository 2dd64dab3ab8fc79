/*
 * Declares the Google and Facebook login entry points, each with its request type, and inherits
 * Releasable.
 */
package app.login.presenter;

import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;

import mvp.base.Releasable;

public interface LoginPresenter extends Releasable {

    void loginWithGoogle(TimedTextRequest requestBean);

    void loginWithFacebook(TimestampedRequest requestBean);
}
