/*
 * Robolectric tests of NotificationHandler.onNotificationClicked with push payload maps. A message
 * push needs both sId and sType: with sId alone the handler declines, and with both it starts the
 * configured activity with an IMMessage list for that session. A call push that holds every
 * CallExtraKeys key goes to SplashActivity with a flag and a bundle of the extras.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.call.model.CallExtraKeys;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activity.class is passed as the screen to open for message pushes, so the started component
     * can be checked against it.
     */
    final NotificationHandler handler = new NotificationHandler(Activity.class);

    @Test
    public void messagePushOpensItsSession() {
        Map<String, String> push = new HashMap<>();
        push.put("sId", "im_peer");
        // Without sType the click is not handled and no activity is started.
        assertFalse(handler.onNotificationClicked(app, push));

        // With sType 0 the session must come out as P2P, as the assertions below check.
        push.put("sType", "0");
        assertTrue(handler.onNotificationClicked(app, push));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        ArrayList<IMMessage> content = (ArrayList<IMMessage>) started.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        assertEquals("im_peer", content.get(0).getSessionId());
        assertEquals(SessionTypeEnum.P2P, content.get(0).getSessionType());
    }

    @Test
    public void callPushGoesToTheSplashWithItsExtras() {
        Map<String, String> push = new HashMap<>();
        // Each extra key gets the value v_ plus the key, so the bundle check shows which key was
        // copied where.
        for (String key : CallExtraKeys.extraKeys) push.put(key, "v_" + key);
        assertTrue(handler.onNotificationClicked(app, push));
        // getNextStartedActivity removes the intent it returns, so each test reads its own start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.raltavik.tinkme.SplashActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false));
        assertEquals("v_rtc_channel_name", started.getBundleExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra").getString("rtc_channel_name"));
    }
}
