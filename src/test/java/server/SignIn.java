package server;

import app.login.api.LoginApiHolder;
import app.model.remote.SettingBean;
import h.q.a.r.a.request.PairTextRequest;

/**
 * Signs the seeded member anna in on the server stand-in through the app's own login call, so that a test's screens
 * are answered as a signed-in member's: an unknown token is answered as signed out, and that answer logs out any
 * main screen still open.
 */
public final class SignIn {
    private SignIn() {
    }

    /** The login answer (its headline is the access token), after running the main looper until it comes. */
    public static SettingBean anna() throws InterruptedException {
        return Member.answer(LoginApiHolder.instance.api.login(new PairTextRequest("anna", "anna123")));
    }
}
