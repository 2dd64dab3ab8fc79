/*
 * Drives the audio and video call screens under Robolectric, with the peer's side played through
 * SignallingServer and NimServer calls. setUp starts the server, clears the cached preferences,
 * grants the call permissions, registers both IM accounts and signs ME in. It also releases any
 * earlier call object and opens a bare Activity, so the call object and incoming-call handler
 * exist before the test reads AgoraRTCCallImpl.getInstance(). Each test posts signalling events,
 * runs the main looper with idle() so their callbacks land, then checks the screen's views and the
 * call's status. tearDown destroys every opened screen, hangs up a live call and releases the
 * object, so the next test starts with no call.
 */
package com.milero.michat.agoras.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.milero.michat.achat.ui.model.ProfileManager;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avsignalling.SignallingServer;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.raltavik.tinkme.base.App;

import app.call.model2.CallInfo;
import app.model.UserDetail;
import app.user.manager.SpUtils;
import common.util.CallActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Await;

/** The call screens as the app opens them, the other side played through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CallScreensTest {
    static final String ME = "im_me";
    static final String PEER = "im_peer";

    Application app;
    AgoraRTCCallImpl call;
    /** The screens opened, closed after each test so that none keeps hearing the next call. */
    final List<ActivityController<?>> opened = new ArrayList<>();

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views and listeners
        // exist when the test reads them; adding it to opened lets tearDown take it down again.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Before
    public void setUp() {
        server.Server.start();
        // the stored preferences are cached per process: a sign-out in an earlier test leaves its emptied user id (a text)
        SpUtils.instances.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Resetting before registering means both accounts and ME's login are made fresh in every
        // test.
        NimServer.reset();
        NimServer.register(ME, "tok_me");
        NimServer.register(PEER, "tok_peer");
        NimServer.login(new LoginInfo(ME, "tok_me"));
        ProfileManager.getInstance().onUserLogined(ME, "tok_me");
        // Releasing first makes the call object set up by the bare screen below a new one, not one
        // left by an earlier test.
        AgoraRTCCallImpl.getInstance().release();
        // a first screen sets the call object and the incoming-call handler up, as at start
        open(Activity.class, null);
        call = AgoraRTCCallImpl.getInstance();
        // Clearing the token means the outgoing test's wait for a non-null token can only pass
        // once this call's token has arrived.
        call.rtcToken = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // A call still active here, for example after a failed assertion, is hung up on its own
        // channel before the object is released.
        if (call.active) {
            call.hangUp(call.channelId, null);
        }
        call.release();
        // Runs what the hang-up and release posted to the main looper, so it does not run inside
        // the next test.
        idle();
    }

    static void idle() {
        // Runs every task due on the main looper; signalling callbacks and screen starts posted
        // there take effect only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void incomingVoiceCallRingsAndIsRefusedFromItsScreen() {
        // PEER creates and joins the channel before inviting ME, so the invite comes from a member
        // of an existing channel.
        ChannelBaseInfo channel = SignallingServer.create(PEER, ChannelType.AUDIO, "peer-channel").result;
        SignallingServer.join(PEER, channel.getChannelId());
        SignallingServer.invite(PEER, new InviteParamBuilder(channel.getChannelId(), ME, "req-1")
                .customInfo(new Gson().toJson(new CallInfo(ChannelType.AUDIO.getValue(), 22, 11, "rtc-in"))));
        idle();

        // The invite reaches ME's incoming-call handler, which starts the audio screen; its intent
        // is read from the app's record of started activities and opened as the app would.
        Intent incoming = shadowOf(app).getNextStartedActivity();
        assertEquals(AgoraAudioActivity.class.getName(), incoming.getComponent().getClassName());
        AgoraAudioActivity screen = open(AgoraAudioActivity.class, incoming);
        idle();
        assertEquals(View.VISIBLE, screen.binding.acceptRejectLayout.getVisibility());
        assertEquals(AgoraRTCCallImpl.Status.RINGING, call.status);

        screen.binding.rejectButton.performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
        // After the refusal the invite is gone: PEER's cancel of the same channel, ME and "req-1"
        // answers RES_EUNEXIST.
        assertEquals(ResponseCode.RES_EUNEXIST, SignallingServer.cancelInvite(PEER,
                new InviteParamBuilder(channel.getChannelId(), ME, "req-1")).code);
    }

    @Test
    public void outgoingVideoCallIsAnsweredThenThePeerHangsUp() throws InterruptedException {
        UserDetail peer = new UserDetail();
        peer.identifier = PEER;
        peer.userId = 22;
        peer.nickName = "Peer";
        // A plain Activity serves as the launching context, so the video screen's intent is read
        // back from it with shadowOf(from).
        Activity from = open(Activity.class, null);
        CallActions.CallLauncher.startVideoCall(from, peer);
        Intent outgoing = shadowOf(from).getNextStartedActivity();
        AgoraVideoActivity screen = open(AgoraVideoActivity.class, outgoing);
        idle();
        // the RTC token comes from the server stand-in on the network thread
        Await.idleUntil(() -> call.rtcToken != null);
        assertEquals(AgoraRTCCallImpl.Status.CALLING, call.status);
        assertEquals(View.VISIBLE, screen.binding.llNotAccept.getVisibility());

        String channelId = call.channelId;
        // PEER accepts with the requestId carried by the app's own pending invite, so the accept
        // matches the invite the app sent.
        assertEquals(ResponseCode.RES_SUCCESS, SignallingServer.acceptInviteAndJoin(PEER,
                new InviteParamBuilder(channelId, ME, call.pendingInvite.builder.requestId)).code);
        idle();
        assertEquals(AgoraRTCCallImpl.Status.IN_CALL, call.status);

        // PEER closing the channel is what ends the call: the screen finishes and the status
        // becomes ENDED.
        SignallingServer.close(PEER, channelId, null);
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
    }
}
