/*
 * Robolectric test of the incoming-message filter. The test logs in directly on NimServer and
 * observes received messages. It sends a tracking event and two gift lists that differ only in
 * their fromType extension, and expects only the list with fromType 1 to get through. It then
 * sends a payment event and checks its effect on VipStatus, not on the observer.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.message.attachment.GiftListAttachment;
import app.message.attachment.TrackEventAttachment;

import h.l.a.client.VipStatus;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageFilterTest {
    final List<IMMessage> received = new ArrayList<>();
    final Observer<List<IMMessage>> observer = received::addAll;

    @After
    public void tearDown() {
        // The IM stand-in outlives the test's application: later tests start with no messages.
        NimServer.reset();
    }

    /**
     * Builds an empty gift-list custom message to im_f_me whose remote extension holds only
     * fromType.
     */
    IMMessage gifts(String fromType) {
        GiftListAttachment list = new GiftListAttachment();
        list.gifts = new ArrayList<>();
        IMMessage m = MessageBuilder.createCustomMessage("im_f_me", SessionTypeEnum.P2P, list);
        // singletonMap is immutable, so it is copied into a HashMap before it is handed to the
        // message.
        m.setRemoteExtension(new HashMap<>(Collections.singletonMap("fromType", fromType)));
        return m;
    }

    /** The filter that App registers (NimInitializer) drops tracking events and gift lists from type 2 before any observer hears them; a payment's event refreshes the VIP state. */
    @Test
    public void filteredMessagesNeverReachTheObservers() {
        NimServer.register("im_f_me", "t1");
        NimServer.register("im_f_peer", "t2");
        // Logs in straight on NimServer, not through LoginHelper, so only the delivery and
        // filtering path runs.
        NimServer.login(new LoginInfo("im_f_me", "t1"));
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        TrackEventAttachment track = new TrackEventAttachment();
        track.name = "open";
        track.firebase = false;
        track.property = new HashMap<>();
        NimServer.sendAs("im_f_peer", MessageBuilder.createCustomMessage("im_f_me", SessionTypeEnum.P2P, track));
        NimServer.sendAs("im_f_peer", gifts("2"));
        NimServer.sendAs("im_f_peer", gifts("1"));
        // One idle delivers all three sends before the observer's count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("1", received.get(0).getRemoteExtension().get("fromType"));

        // a payment's event, with no firebase flag and no property map, still makes the app fetch the VIP state again
        VipStatus.InstanceHolder.INSTANCE.lastCheckTime = 0;
        TrackEventAttachment paid = new TrackEventAttachment();
        paid.name = "purchase";
        paid.paySuccess = true;
        NimServer.sendAs("im_f_peer", MessageBuilder.createCustomMessage("im_f_me", SessionTypeEnum.P2P, paid));
        // Asserted without idling the looper, so the update must happen synchronously inside
        // sendAs.
        assertEquals(-1, VipStatus.InstanceHolder.INSTANCE.lastCheckTime);
    }
}
