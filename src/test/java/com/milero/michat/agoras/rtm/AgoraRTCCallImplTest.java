/*
 * Drives the call object through outgoing and incoming calls against the IM library's signalling
 * server and a test RTC engine, playing the peer by calling SignallingServer and RtcEngine
 * directly. setUp resets the IM server, registers both accounts, signs this side in and gives the
 * call object a fresh start with the test's handler. tearDown hangs up any call still active and
 * releases the object. The screen handler and the outcome callbacks record labels in two lists,
 * and each test runs the main looper and then compares the call's status, its ringing flag and the
 * last label heard.
 */
package com.milero.michat.agoras.rtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.milero.michat.achat.ui.model.ProfileManager;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avsignalling.SignallingServer;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.raltavik.tinkme.base.App;
import com.raltavik.tinkme.chat.AgoraTokenImpl;

import app.call.model2.CallInfo;
import app.call.rtc2.RtcEventHandler;
import app.call.rtc2.RtcSessionHub;
import app.core.DisplayConfig;
import io.agora.rtc.RtcEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Await;

/**
 * The call state on this side ("me") as the other side ("peer", played through the IM stand-in's
 * signalling server and the RTC stand-in) invites, accepts, refuses, cancels and hangs up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AgoraRTCCallImplTest {
    /**
     * Account ids on the IM server; ME is the one signed in on this side.
     */
    static final String ME = "im_me";
    static final String PEER = "im_peer";

    /**
     * The singleton, fetched anew in every setUp after release.
     */
    AgoraRTCCallImpl call;
    /** What the screens would hear, in order. */
    final List<String> heard = new ArrayList<>();
    /**
     * Each callback only appends a fixed label, and the assertions match these labels, so changing
     * one label means changing its assertion too.
     */
    final RtcEventHandler screen = new RtcEventHandler() {
        @Override
        public void onInvited(InvitedEvent event) {
            heard.add("invited by " + event.getFromAccountId());
        }

        @Override
        public void onUserAccepted(String account) {
            heard.add("refused by " + account);
        }

        @Override
        public void onUserRejected(String account) {
            heard.add("busy " + account);
        }

        @Override
        public void onCallEnded(int event) {
            heard.add("ended");
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality) {
            heard.add("in channel " + uid);
        }

        @Override
        public void onUserLeft(String account) {
            heard.add("left " + account);
        }
    };
    /**
     * Labels from the RequestCallbacks, in the order they completed.
     */
    final List<String> outcomes = new ArrayList<>();

    /**
     * On success the name alone is recorded, on failure the name and code, and on an exception the
     * name and the throwable.
     */
    RequestCallback<Void> outcome(String name) {
        return new RequestCallback<Void>() {
            public void onSuccess(Void v) { outcomes.add(name); }
            public void onFailed(int code) { outcomes.add(name + " failed " + code); }
            public void onException(Throwable e) { outcomes.add(name + " " + e); }
        };
    }

    @Before
    public void setUp() {
        // Unlike the other classes, this one starts the server before every test.
        server.Server.start();
        // The application is set on DisplayConfig before the call object is created.
        DisplayConfig.InstanceHolder.instance.application = RuntimeEnvironment.getApplication();
        // The reset comes before registering, so channels and invites from an earlier test are
        // gone.
        NimServer.reset();
        NimServer.register(ME, "tok_me");
        NimServer.register(PEER, "tok_peer");
        NimServer.login(new LoginInfo(ME, "tok_me"));
        // This side is signed in both on the IM server and in ProfileManager.
        ProfileManager.getInstance().onUserLogined(ME, "tok_me");
        RtcSessionHub.getInstance().listener = new AgoraTokenImpl();
        // the IM stand-in was reset: the call object sets its engine and observer up anew
        AgoraRTCCallImpl.getInstance().release();
        call = AgoraRTCCallImpl.getInstance();
        // reset puts the status back to IDLE, which the first test checks.
        call.reset();
        // Cleared so that awaitToken waits for a token fetched during this test.
        call.rtcToken = null;
        call.setEventHandler(screen);
    }

    @After
    public void tearDown() {
        // Only a call still active is hung up, with no callback.
        if (call.active) {
            call.hangUp(call.channelId, null);
        }
        call.removeEventHandler(screen);
        call.release();
        // Runs whatever release and hangUp posted, before the next setUp resets the servers.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The RTC token comes from the server stand-in on the network thread; waits for it. */
    void awaitToken() throws InterruptedException {
        Await.idleUntil(() -> call.rtcToken != null);
    }

    /** This side calls the peer; waits until the invite is out and the RTC token has come. */
    void callPeer() throws InterruptedException {
        // Cleared first, so the wait is for this call's token and not for one left from an earlier
        // call in the same test.
        call.rtcToken = null;
        // The same 11 and 22 appear swapped in peerCalls, where the peer is the caller.
        call.call(ChannelType.VIDEO, "me-channel", PEER, 11, 22, null, outcome("invite"));
        idle();
        // The invite's callback must have run during the idle.
        assertEquals("invite", outcomes.get(0));
        awaitToken();
    }

    /** The invite this side sent, as the peer names it when it answers. */
    InviteParamBuilder inviteAsPeerSeesIt() {
        // Pairs this side's channel id and the request id of its pending invite with ME, the
        // inviter the peer is answering.
        return new InviteParamBuilder(call.channelId, ME, call.pendingInvite.builder.requestId);
    }

    /** The peer creates a channel and invites this side; returns the invite as this side answers it. */
    InviteParamBuilder peerCalls(String rtcChannel) {
        // The peer creates its own channel and joins it before it invites.
        ChannelBaseInfo channel = SignallingServer.create(PEER, ChannelType.AUDIO, "peer-channel").result;
        SignallingServer.join(PEER, channel.getChannelId());
        // The CallInfo goes into customInfo as JSON; rtcChannel is the RTC channel this side ends
        // up in after accepting.
        CallInfo info = new CallInfo(ChannelType.AUDIO.getValue(), 22, 11, rtcChannel);
        SignallingServer.invite(PEER, new InviteParamBuilder(channel.getChannelId(), ME, "req-1")
                .customInfo(new Gson().toJson(info)));
        idle();
        // Same channel and request id, now with PEER as the account this side answers.
        return new InviteParamBuilder(channel.getChannelId(), PEER, "req-1");
    }

    @Test
    public void callingThenPeerAcceptsThenPeerHangsUp() throws InterruptedException {
        assertEquals(AgoraRTCCallImpl.Status.IDLE, call.status);
        callPeer();
        assertEquals(AgoraRTCCallImpl.Status.CALLING, call.status);
        // ringing stays true while the invite is out.
        assertTrue(call.ringing);

        String channel = call.channelId;
        // The peer accepts, and this side moves to IN_CALL once the looper runs.
        SignallingServer.acceptInviteAndJoin(PEER, inviteAsPeerSeesIt());
        idle();
        assertEquals(AgoraRTCCallImpl.Status.IN_CALL, call.status);
        assertTrue(!call.ringing);

        // The peer closes the channel; this side ends the call and reports ended last.
        SignallingServer.close(PEER, channel, null);
        idle();
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
        assertTrue(!call.active);
        assertEquals("ended", heard.get(heard.size() - 1));
    }

    @Test
    public void peerRefusesOrIsBusy() throws InterruptedException {
        callPeer();
        String channel = call.channelId;
        SignallingServer.rejectInvite(PEER, inviteAsPeerSeesIt());
        idle();
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
        assertEquals("refused by " + PEER, heard.get(heard.size() - 1));
        // the channel is closed: nobody can join it any more
        assertEquals(ResponseCode.RES_EUNEXIST, SignallingServer.join(PEER, channel).code);

        // reset makes the same call object usable for a second call within this test.
        call.reset();
        assertEquals(AgoraRTCCallImpl.Status.IDLE, call.status);
        callPeer();
        // With the BUSY custom info, the same kind of reject is reported as busy.
        SignallingServer.rejectInvite(PEER, inviteAsPeerSeesIt().customInfo(AgoraRTCCallImpl.BUSY));
        idle();
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
        assertEquals("busy " + PEER, heard.get(heard.size() - 1));
    }

    @Test
    public void cancellingTakesTheInviteBack() throws InterruptedException {
        callPeer();
        InviteParamBuilder invite = inviteAsPeerSeesIt();
        call.cancelInvite(outcome("cancel"));
        idle();
        // Index 0 holds the invite's success, so the cancel comes at index 1.
        assertEquals("cancel", outcomes.get(1));
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
        // Accepting after the cancel fails with RES_EUNEXIST, because the invite no longer exists.
        NimFuture<?> late = SignallingServer.acceptInviteAndJoin(PEER, invite);
        assertEquals(ResponseCode.RES_EUNEXIST, late.code);
    }

    @Test
    public void incomingCallRingsAndIsAcceptedThenPeerLeaves() throws InterruptedException {
        InviteParamBuilder invite = peerCalls("rtc-1");
        // The incoming invite alone, once the looper has run, sets RINGING and tells the screen.
        assertEquals(AgoraRTCCallImpl.Status.RINGING, call.status);
        assertEquals("invited by " + PEER, heard.get(0));

        // Answers the incoming invite; the callback given here stays pending until the call is
        // over.
        call.invite(invite, invite.channelId, "rtc-1", "", "key", outcome("call over"));
        idle();
        assertEquals(AgoraRTCCallImpl.Status.IN_CALL, call.status);
        assertEquals("rtc-1", call.rtcChannelName);
        awaitToken();
        assertNotNull(call.rtcToken);

        // The peer's uid 22 joining the RTC channel is reported, and the call's callback has still
        // not run.
        RtcEngine.remoteUserJoined("rtc-1", 22);
        assertEquals("in channel 22", heard.get(heard.size() - 1));
        assertTrue(outcomes.isEmpty());

        // The peer leaving ends the call and runs the callback that was given when the call was
        // accepted.
        RtcEngine.remoteUserLeft("rtc-1", 22);
        assertEquals("left 22", heard.get(heard.size() - 1));
        assertEquals("call over", outcomes.get(0));
    }

    @Test
    public void incomingCallRefusedOrCancelled() {
        InviteParamBuilder invite = peerCalls("rtc-2");
        // Refusing an incoming call ends it at once.
        call.rejectInvite(invite, outcome("reject"));
        idle();
        assertEquals("reject", outcomes.get(0));
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
        // the peer's invite is gone: it can no longer take it back
        assertEquals(ResponseCode.RES_EUNEXIST,
                SignallingServer.cancelInvite(PEER, new InviteParamBuilder(invite.channelId, ME, "req-1")).code);

        call.reset();
        invite = peerCalls("rtc-3");
        assertEquals(AgoraRTCCallImpl.Status.RINGING, call.status);
        // The peer takes its invite back before this side answers, and the ringing call ends.
        SignallingServer.cancelInvite(PEER, new InviteParamBuilder(invite.channelId, ME, "req-1"));
        idle();
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
        assertEquals("ended", heard.get(heard.size() - 1));
    }

    @Test
    public void hangingUpClosesTheChannelForThePeer() throws InterruptedException {
        InviteParamBuilder invite = peerCalls("rtc-4");
        call.invite(invite, invite.channelId, "rtc-4", "", "key", outcome("call over"));
        idle();
        awaitToken();
        // Hanging up runs both callbacks: this one and the one given when the call was accepted.
        call.hangUp(call.channelId, outcome("hang up"));
        idle();
        assertEquals(AgoraRTCCallImpl.Status.ENDED, call.status);
        assertTrue(outcomes.contains("hang up"));
        assertTrue(outcomes.contains("call over"));
        // The channel is gone for the peer as well.
        assertEquals(ResponseCode.RES_EUNEXIST, SignallingServer.join(PEER, invite.channelId).code);
    }

    @Test
    public void anInviteDuringACallIsAnsweredBusy() throws InterruptedException {
        callPeer();
        // A second invite arrives from a new channel while this side's own call is still CALLING.
        ChannelBaseInfo other = SignallingServer.create(PEER, ChannelType.VIDEO, "second").result;
        SignallingServer.join(PEER, other.getChannelId());
        SignallingServer.invite(PEER, new InviteParamBuilder(other.getChannelId(), ME, "req-2"));
        idle();
        // The call in progress is left untouched, and the screen hears no invite.
        assertEquals(AgoraRTCCallImpl.Status.CALLING, call.status);
        assertTrue(!heard.contains("invited by " + PEER));
        // already refused: the peer can no longer cancel it
        assertEquals(ResponseCode.RES_EUNEXIST,
                SignallingServer.cancelInvite(PEER, new InviteParamBuilder(other.getChannelId(), ME, "req-2")).code);
    }
}
