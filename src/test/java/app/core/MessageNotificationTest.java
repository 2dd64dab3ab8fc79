package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import app.message.attachment.CallRecordAttachment;
import app.model.UserDetail;
import app.ui.notification.NotificationHelper;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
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

@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {
    HttpServer avatars;

    @After
    public void tearDown() {
        NIMClient.getService(AuthService.class).logout();
        if (avatars != null) avatars.stop(0);
    }

    /** A message to the logged-in account, while the app is in the background, posts a notification; a call record does not. */
    @Test
    public void incomingMessageIsNotifiedInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = NotificationHelper.InstanceHolder.instance;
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
        LoginHelper.login2("im_n_me", "t1", new RequestCallback<LoginInfo>() {
            public void onSuccess(LoginInfo info) { }
            public void onFailed(int code) { }
            public void onException(Throwable e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();

        NimServer.sendAs("im_n_peer", MessageBuilder.createCustomMessage("im_n_me", SessionTypeEnum.P2P, new CallRecordAttachment()));
        NimServer.sendAs("im_n_peer", MessageBuilder.createTextMessage("im_n_me", SessionTypeEnum.P2P, "hello"));
        for (int i = 0; i < 100 && shadowOf(helper.notificationManager).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(helper.notificationManager).size());
    }
}
