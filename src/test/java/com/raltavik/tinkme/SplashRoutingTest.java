/*
 * Checks where SplashActivity sends the user in five cases: no stored account, a login without a
 * nickname, a complete login, and a launch from a chat or call notification whose extras must
 * reach MainActivity. Each test resets SplashActivity.isFirstLaunch and the SpUtils cache, and may
 * save a login through UserPrefs. route then builds the splash, drains the main looper, asserts
 * that the splash finished and returns the intent it started.
 */
package com.raltavik.tinkme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.remote.RecordDetailBean;
import app.model.remote.SettingBean;
import app.user.UserPrefs;
import app.user.manager.SpUtils;

/** SplashActivity's routing: by stored session, and for chat and call notifications. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Before
    public void firstLaunch() {
        // The static flag is shared by every test in the process, so it is reset before each one
        // to start every routing from the same value.
        SplashActivity.isFirstLaunch = true;
        // The stored preferences are cached per process; each test starts from this test's empty ones.
        SpUtils.instances.clear();
    }

    /** Stores a server login as the login screen does; a null nickname leaves the profile incomplete. */
    static void signIn(String nickname) {
        // Here headline holds an access-token value, content an IM-token value, child.region a
        // user id and child.category the nickname passed in, which saveLoginData stores.
        SettingBean login = new SettingBean();
        login.headline = "access-token-1";
        login.content = "im-token-1";
        login.child = new RecordDetailBean();
        login.child.region = "user1";
        login.child.category = nickname;
        UserPrefs.getInstance().saveLoginData(login);
    }

    static Intent route(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs tasks posted to the main looper, so any routing the splash posts has happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Every route must end with the splash finishing; a splash that stayed open fails here
        // rather than returning a stale intent.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutAccountGoesToEntrance() {
        assertEquals(EntranceActivity.class.getName(), route(new Intent()).getComponent().getClassName());
    }

    @Test
    public void incompleteProfileGoesToLogin() {
        signIn(null);
        assertEquals(LoginActivity.class.getName(), route(new Intent()).getComponent().getClassName());
    }

    @Test
    public void completeSessionGoesToMain() {
        signIn("Ann");
        assertEquals(MainActivity.class.getName(), route(new Intent()).getComponent().getClassName());
    }

    @Test
    public void chatNotificationOpensMainWithTheMessage() {
        signIn("Ann");
        // An empty P2P message with session id peer7 and time 0 is enough, since only the session
        // id is checked after forwarding.
        IMMessage message = MessageBuilder.createEmptyMessage("peer7", SessionTypeEnum.P2P, 0L);
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        // Sent as an ArrayList but read back from MainActivity's intent as a single IMMessage, so
        // the splash forwards one message taken from the list.
        Intent next = route(new Intent().putExtra(MainActivity.EXTRA_NOTIFY_CONTENT, messages));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        IMMessage forwarded = (IMMessage) next.getSerializableExtra(MainActivity.EXTRA_NOTIFY_CONTENT);
        assertEquals("peer7", forwarded.getSessionId());
    }

    @Test
    public void callNotificationOpensMainWithTheCallExtras() {
        signIn("Ann");
        Bundle call = new Bundle();
        call.putString("invent_requestId", "req-1");
        // The call flag and the call bundle must both reach MainActivity; the request id inside
        // the bundle proves the bundle itself was passed on.
        Intent next = route(new Intent().putExtra(MainActivity.EXTRA_CALL_FLAG, true).putExtra(MainActivity.EXTRA_CALL_EXTRA, call));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(MainActivity.EXTRA_CALL_FLAG, false));
        assertEquals("req-1", next.getBundleExtra(MainActivity.EXTRA_CALL_EXTRA).getString("invent_requestId"));
    }
}
