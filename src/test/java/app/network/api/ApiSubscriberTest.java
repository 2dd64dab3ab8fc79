/*
 * Calls the app's API through its real client against the local server and collects the outcome in
 * a Result subscriber. Result records the bean, or the error code and message, together with
 * whether the callback ran on the main thread. Result.await runs the main looper until one of the
 * two callbacks has filled its field. The base URL is set as a system property before any request,
 * so the client talks to this server.
 */
package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ConnectException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.api.LoginApiHolder;
import app.model.message.Placeholder;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.user.manager.SpUtils;
import h.q.a.api.ApiManager;
import h.q.a.r.a.request.PairTextRequest;

import server.Await;

/** Requests made as the app makes them, through its own interceptors, to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiSubscriberTest {

    @BeforeClass
    public static void startServer() {
        // The property has to be set before the API client first builds its connection; start()
        // supplies the URL.
        System.setProperty("tinkme.baseUrl", server.Server.start());
    }

    static class Result<T> extends ApiSubscriber<T> {
        /**
         * A request fills either bean or code, and await ends on whichever comes first.
         */
        T bean;
        Integer code;
        String msg;
        boolean onMain;

        @Override
        public void onSuccess(T bean) {
            this.bean = bean;
            // Recorded for the main-thread check in the first test.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            this.code = errorCode;
            this.msg = msg;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        Result<T> await() throws InterruptedException {
            // Returns this, so the waiting can be chained after subscribe.
            Await.idleUntil(() -> bean != null || code != null);
            return this;
        }
    }

    @Test
    public void signInAnswerArrivesDecryptedOnTheMainThread() throws Exception {
        Result<ResponseBean<SettingBean>> r = new Result<>();
        LoginApiHolder.instance.api.login(new PairTextRequest("anna", "anna123")).subscribe(r);
        r.await();
        assertEquals("10001", r.bean.data.child.region);
        assertTrue(r.bean.data.headline.length() > 0);
        assertTrue(r.onMain);
    }

    @Test
    public void serverCodesOtherThanZeroAndOneGoToOnFailure() throws Exception {
        Result<ResponseBean<SettingBean>> r = new Result<>();
        LoginApiHolder.instance.api.login(new PairTextRequest("anna", "wrong")).subscribe(r);
        r.await();
        // Server code 2 reaches onFailure unchanged, along with the server's message.
        assertEquals(Integer.valueOf(2), r.code);
        assertEquals("wrong account or password", r.msg);
        assertNull(r.bean);
    }

    public static class LoggedOut {
        int events;

        @Subscribe
        public void on(Placeholder event) {
            events++;
        }
    }

    @Test
    public void codeOneWithoutSignInPostsTheLoggedOutEvent() throws Exception {
        // The stored preferences are cached per process: this test starts from empty ones, signed out.
        SpUtils.instances.clear();
        LoggedOut loggedOut = new LoggedOut();
        EventBus.getDefault().register(loggedOut);
        Result<ResponseBean<Integer>> r = new Result<>();
        // Sent with nothing stored, hence signed out; the answer's code 1 goes to the logged-out
        // event and to neither callback, as the two nulls below check.
        ApiManager.api.getUnreadSysMsgSize().subscribe(r);
        Await.idleUntil(() -> loggedOut.events > 0);
        // Unregistered before the checks, so a failed assert does not leave a subscriber on the
        // default bus.
        EventBus.getDefault().unregister(loggedOut);
        // Exactly one event for the one request.
        assertEquals(1, loggedOut.events);
        assertNull(r.bean);
        assertNull(r.code);
    }

    @Test
    public void networkFailureGetsCode1002() {
        Result<Object> r = new Result<>();
        // onError is called directly, with no request made; a ConnectException maps to code 1002.
        r.onError(new ConnectException("refused"));
        assertEquals(Integer.valueOf(1002), r.code);
    }
}
