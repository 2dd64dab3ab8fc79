package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import app.message.attachment.CallRecordAttachment;
import app.message.attachment.CustomAttachment;
import app.model.UserDetail;
import app.notify.system.NotifyConfig;
import app.ui.notification.NotificationHelper;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sun.net.httpserver.HttpServer;

import h.l.a.client.ItemRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import server.Await;
import server.SignIn;

@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {
    HttpServer avatars;

    @After
    public void tearDown() {
        // The IM stand-in outlives the test's application: later tests start with no messages.
        NimServer.reset();
        if (avatars != null) avatars.stop(0);
    }

    /** A message to the logged-in account, while the app is in the background, posts a notification, also without its sender's avatar; a call record does not. */
    @Test
    public void incomingMessageIsNotifiedInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = NotificationHelper.InstanceHolder.instance;
        // The helper outlives the test's application: count the activities of this one only.
        helper.startedCount = 0;
        Robolectric.buildActivity(Activity.class).setup().stop();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        avatars = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        avatars.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) { out.write(png.toByteArray()); }
        });
        avatars.start();
        UserDetail peer = new UserDetail();
        peer.city = "Peer";
        peer.constellation = "http://127.0.0.1:" + avatars.getAddress().getPort() + "/peer.png";
        ItemRepository.InstanceHolder.INSTANCE.itemCache.put("im_n_peer", peer);

        NimServer.register("im_n_me", "t1");
        NimServer.register("im_n_peer", "t2");
        SignIn.im("im_n_me", "t1");
        shadowOf(Looper.getMainLooper()).idle();

        NimServer.sendAs("im_n_peer", MessageBuilder.createCustomMessage("im_n_me", SessionTypeEnum.P2P, new CallRecordAttachment()));
        NimServer.sendAs("im_n_peer", MessageBuilder.createTextMessage("im_n_me", SessionTypeEnum.P2P, "hello"));
        // the call record went first: once the text's notification is up, the record's would be too
        assertEquals("hello", awaitText(helper.notificationManager, "hello"));
        assertEquals(1, shadowOf(helper.notificationManager).size());

        // a peer whose avatar file is missing is notified too
        UserDetail other = new UserDetail();
        other.city = "Other";
        other.constellation = app.getCacheDir() + "/missing.png";
        ItemRepository.InstanceHolder.INSTANCE.itemCache.put("im_n_other", other);
        NimServer.register("im_n_other", "t3");
        NimServer.sendAs("im_n_other", MessageBuilder.createTextMessage("im_n_me", SessionTypeEnum.P2P, "hi"));
        assertEquals("hi", awaitText(helper.notificationManager, "hi"));
    }

    /** A system message (custom type "2") is notified with its sender's name as title and its push content as text; a later one keeps the earlier tap on its own message. */
    @Test
    public void systemMessageIsNotifiedWithSendersNameAndPushContent() throws Exception {
        NimServer.register("im_s_me", "t1");
        NimServer.register("im_s_team", "t2");
        NimServer.nick("im_s_team", "Team");
        SignIn.im("im_s_me", "t1");
        shadowOf(Looper.getMainLooper()).idle();
        CustomAttachment notice = new CustomAttachment();
        notice.type = "2";
        notice.imageUrl = server.Server.start() + "files/a1";
        IMMessage message = MessageBuilder.createCustomMessage("im_s_me", SessionTypeEnum.P2P, notice);
        message.setPushContent("Your photo was approved");
        NimServer.sendAs("im_s_team", message);

        NotificationManager notifications = NotifyConfig.Holder.INSTANCE.notificationManager;
        assertEquals("Your photo was approved", awaitText(notifications, "Your photo was approved"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(shadowOf(notifications).size() - 1);
        assertEquals("Team", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // a second one leaves the first notification's tap on the first message
        IMMessage second = MessageBuilder.createCustomMessage("im_s_me", SessionTypeEnum.P2P, notice);
        second.setPushContent("Your video was approved");
        NimServer.sendAs("im_s_team", second);
        awaitText(notifications, "Your video was approved");
        List<IMMessage> opened = (List<IMMessage>) shadowOf(shown.contentIntent).getSavedIntent()
                .getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        assertEquals("Your photo was approved", opened.get(0).getPushContent());
    }

    /** Idles the main looper (bounded) until a notification with the text is posted; that text, or null. */
    static String awaitText(NotificationManager manager, String text) throws InterruptedException {
        Await.idleUntil(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        return text;
    }
}
