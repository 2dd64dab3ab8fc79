/*
 * member runs the app's own login call and blocks until its answer comes, using Await.idleUntil,
 * which runs due work without moving the looper clock, so no screen timer fires while signing in.
 * anna is member with fixed credentials. Callers store the answer with saveLoginData themselves.
 * im starts the IM login and returns at once, without waiting for it.
 */
package server;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.core.LoginHelper;
import app.login.api.LoginApiHolder;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.network.api.ApiSubscriber;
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
        return member("anna", "anna123");
    }

    /** The login answer of another seeded member. */
    public static SettingBean member(String account, String password) throws InterruptedException {
        SettingBean[] answer = new SettingBean[1];
        LoginApiHolder.instance.api.login(new PairTextRequest(account, password)).subscribe(new ApiSubscriber<ResponseBean<SettingBean>>() {
            @Override
            public void onSuccess(ResponseBean<SettingBean> bean) {
                // A success with null data leaves the slot empty, so the wait then runs on until
                // its 20 s timeout.
                answer[0] = bean.data;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Thrown from inside the subscriber; if it does not reach the test, the wait times
                // out instead.
                throw new IllegalStateException(msg);
            }
        });
        Await.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs the app's IM client in to the IM stand-in as the account, through the app's own IM login (a test reads the outcome there). */
    public static void im(String account, String token) {
        LoginHelper.login2(account, token, new RequestCallback<LoginInfo>() {
            // All three callbacks ignore their outcome, so im returns before the IM login
            // finishes.
            public void onSuccess(LoginInfo info) { }
            public void onFailed(int code) { }
            public void onException(Throwable e) { }
        });
    }
}
