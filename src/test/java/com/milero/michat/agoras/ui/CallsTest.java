/*
 * Tests the app's call flows end to end under Robolectric: a member signs in through the entrance
 * screen, may buy VIP and diamonds through the pay screen, then makes or takes calls while the
 * anchor's side is driven through SignallingServer, NimServer, RtcEngine and NIMPushClient. The
 * helpers share the app's record of started activities: started() drains it until the wanted
 * screen's intent appears, and open() builds that screen and adds it to opened. closeScreens
 * destroys those screens, hangs up a live call, signs out of the IM and unpauses the choreographer
 * that signIn paused, so each test begins signed out with no call. The expected balances follow
 * from a 100-diamond pack less the anchor's per-minute rate.
 */
package com.milero.michat.agoras.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.dueeeke.videoplayer.player.VideoView;
import com.milero.michat.achat.ui.ui.CommentActivity;
import com.milero.michat.achat.ui.ui.RobotAVActivity;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avsignalling.SignallingServer;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.raltavik.tinkme.EntranceActivity;
import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.SplashActivity;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.PayActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.relation.activity.CommentUserActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.im.bootstrap.NimInitializer;
import app.match.fragment5.MatchFragment;
import app.message.attachment.CallRecordAttachment;
import app.ui.binding.CommentBinding;
import app.ui.binding.DiamondsBinding;
import app.ui.binding.PayActivityBinding2;
import app.ui.binding.PersonalInformationBinding;
import app.ui.binding.VipPageBinding;
import app.user.UserPrefs;
import h.a.a.a.c;
import io.agora.rtc.RtcEngine;
import server.Await;
import server.Server;

/**
 * Calls as a new member makes and takes them, from the app's own screens: the allow-call gate, the per-minute charge, a
 * voice call, incoming calls opened from a push, the robot call and the rating after a call. The member pays through the billing
 * stand-in (the test's own call completes each purchase); the other side, the seeded anchor Lucia (80 diamonds a minute
 * by video, 40 by voice), is played through the IM and RTC stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * Used both as the anchor's IM account and, parsed as an int, as her RTC user id in
     * remoteUserJoined.
     */
    static final String LUCIA = "10002";

    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // Screens the app already finished and destroyed are skipped; the others are taken
            // through pause, stop and destroy.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        AgoraRTCCallImpl call = AgoraRTCCallImpl.getInstance();
        if (call.active) {
            call.hangUp(call.channelId, null);
        }
        // Signing out here lets the next test's signIn start from no IM session.
        NIMClient.getService(AuthService.class).logout();
        // Undoes the pause that signIn sets, so a test that never signs in runs with frames
        // unpaused.
        ShadowChoreographer.setPaused(false);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The screen of that class that the app starts next (those that the sign-in opens are passed over). */
    Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each poll takes one intent off the record and drops it if it is for another class or has
        // no component, so a test needing two screens must ask for them in the order they were
        // started. The one-element array lets the lambda hand the matched intent back.
        Await.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** A new member (not VIP, no diamonds) signs in through the entrance's Google sign-in; answers the member's id. */
    String signIn(String email) throws InterruptedException {
        // Frame callbacks stay paused for the rest of the test; closeScreens turns them back on.
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Noting the id first stops the wait below from passing on an id left by an earlier test:
        // it passes only once the stored id has changed and equals the account signed in to
        // NimServer.
        String before = UserPrefs.getInstance().getImId();
        EntranceActivity entrance = open(EntranceActivity.class, null);
        // The Google button starts the sign-in request; the test answers it with RESULT_OK and a
        // sign-in result for the given email, as if that account were picked.
        entrance.findViewById(R.id.ll_GG).performClick();
        Intent request = shadowOf(entrance).getNextStartedActivity();
        shadowOf(entrance).receiveResult(request, Activity.RESULT_OK, GoogleSignIn.signInResult(email));
        Await.until(() -> !UserPrefs.getInstance().getImId().equals(before) && UserPrefs.getInstance().getImId().equals(NimServer.account()));
        return UserPrefs.getInstance().getImId();
    }

    /**
     * The member buys the first VIP plan and the first diamond pack (100 diamonds) on Google Play, from the VIP screen
     * and the diamond store; the test's own call to the billing stand-in completes each purchase.
     */
    void buyVipAndDiamonds() throws InterruptedException {
        Activity host = open(Activity.class, null);
        // The same fromType "3" is what the gate tests later read back from the VIP screen's
        // intent.
        VipActivity.start(host, "3");
        VipActivity vip = open(VipActivity.class, started(VipActivity.class));
        // Two rows mean the plans have loaded, so the first row exists before it is tapped.
        Await.until(() -> vip.vipAdapter.getItemCount() == 2);
        buyFirst(((VipPageBinding) vip.binding).recyclerView, ((VipPageBinding) vip.binding).btnContinue);
        DiamondsActivity.start(host);
        DiamondsActivity store = open(DiamondsActivity.class, started(DiamondsActivity.class));
        Await.until(() -> store.goodsAdapter.getItemCount() == 2);
        // The diamond store has no continue button: tapping a row goes straight to the pay screen.
        buyFirst(((DiamondsBinding) store.binding).diamondsList, null);
    }

    /** Taps the list's first row (then the go button, if the screen has one) and pays on Google Play. */
    void buyFirst(RecyclerView list, View go) throws InterruptedException {
        // The list is measured and laid out by hand, 720 wide and up to 1280 tall, because without
        // a layout pass it has no child for getChildAt(0) to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        if (go != null) {
            go.performClick();
        }
        PayActivity pay = open(PayActivity.class, started(PayActivity.class));
        c.launched = null;
        ((PayActivityBinding2) pay.binding).confirmButton.performClick();
        closeNextPopup();
        c.completePurchase(c.launched.b.a(), c.launched.a);
        closeNextPopup();
        // Waiting for the pay screen to finish means the purchase has gone through before the
        // caller moves on.
        Await.until(pay::isFinishing);
    }

    /**
     * Closes the pay screen's next popup (Google Play's cancel, then the purchase's success) once it shows, as a user
     * does: its countdown timer would post into later tests.
     */
    void closeNextPopup() throws InterruptedException {
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        // Comparing against the popup seen before the wait keeps an older popup from being taken;
        // the new one must also be showing before it is dismissed.
        Await.until(() -> shadowOf(app).getLatestPopupWindow() != before && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().dismiss();
    }

    /** The diamonds that the member's store shows. */
    String balance() throws InterruptedException {
        Activity host = open(Activity.class, null);
        DiamondsActivity.start(host);
        DiamondsActivity store = open(DiamondsActivity.class, started(DiamondsActivity.class));
        // Both two rows and a non-empty count are needed: the goods and the member's balance load
        // separately, and a count read too early would be empty.
        Await.until(() -> store.goodsAdapter.getItemCount() == 2 && ((DiamondsBinding) store.binding).diamondsNumText.length() > 0);
        return ((DiamondsBinding) store.binding).diamondsNumText.getText().toString();
    }

    /** The balance, read again until it is the expected one (20 s at most): a call's minute is paid from the heartbeat's own thread. */
    String balanceOnceItIs(String expected) throws InterruptedException {
        String shown = balance();
        // Each pass opens a new store screen and reads again, until the shown balance matches or
        // 20000 ms pass; the last read is returned, so on timeout the assertion shows the actual
        // number.
        for (long end = System.currentTimeMillis() + 20000; !expected.equals(shown) && System.currentTimeMillis() < end; ) {
            shown = balance();
        }
        return shown;
    }

    /** Lucia answers the member's call (its invite) and joins its RTC channel: the call connects. */
    static void luciaAnswers(AgoraRTCCallImpl call) throws InterruptedException {
        // The requestId exists only once the app has sent its invite, so the accept waits for it.
        Await.until(() -> call.pendingInvite.builder != null);
        // The anchor accepts the app's own invite (the call's channel, the member's IM id and its
        // requestId), then joins the call's RTC channel under user id 10002; both steps are made
        // for the call to connect.
        SignallingServer.acceptInviteAndJoin(LUCIA, new InviteParamBuilder(call.channelId, UserPrefs.getInstance().getImId(),
                call.pendingInvite.builder.requestId));
        RtcEngine.remoteUserJoined(call.rtcChannelName, Integer.parseInt(LUCIA));
    }

    /** The profile of Lucia as the app opens it, filled. */
    PersonalInfoActivity luciasProfile() throws InterruptedException {
        Activity host = open(Activity.class, null);
        PersonalInfoActivity.start(host, LUCIA);
        PersonalInfoActivity profile = open(PersonalInfoActivity.class, started(PersonalInfoActivity.class));
        // The profile counts as filled once its content layout is visible.
        Await.until(() -> ((PersonalInformationBinding) PersonalInfoActivity.bindingOf(profile)).slContent.getVisibility() == View.VISIBLE);
        return profile;
    }

    @Test
    public void memberWithoutVipIsSentToTheVipScreenAndNoCallStarts() throws InterruptedException {
        signIn("gate@example.com");
        PersonalInfoActivity profile = luciasProfile();
        ((PersonalInformationBinding) PersonalInfoActivity.bindingOf(profile)).rlVideoTalk.performClick();
        Intent vip = started(VipActivity.class);
        assertEquals("3", vip.getStringExtra("fromType"));
        // Drains every intent still recorded; none may be the video call screen, and an intent
        // with no component compares as null.
        for (Intent later; (later = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(AgoraVideoActivity.class.getName(), later.getComponent() == null ? null : later.getComponent().getClassName());
        }
        assertNotEquals(AgoraRTCCallImpl.Status.CALLING, AgoraRTCCallImpl.getInstance().status);
    }

    @Test
    public void videoCallPushOpensTheIncomingCallWhoseAcceptIsGated() throws InterruptedException {
        String me = signIn("push@example.com");
        // Lucia calls while the member's app is closed: her invite waits on the signalling server, its push is tapped
        NIMClient.getService(AuthService.class).logout();
        // The push map goes to the push handler as a tapped notification; the app then starts the
        // splash, main and video screens, opened here in that order because started() drops
        // intents it passes over.
        NIMPushClient.handler.onNotificationClicked(app, luciasCall(me, ChannelType.VIDEO));
        open(SplashActivity.class, started(SplashActivity.class));
        open(MainActivity.class, started(MainActivity.class));
        AgoraVideoActivity screen = open(AgoraVideoActivity.class, started(AgoraVideoActivity.class));
        // The screen fills callInfo from the waiting invite; the views are checked only after
        // that.
        Await.until(() -> screen.callInfo != null);
        assertEquals(View.VISIBLE, screen.binding.llyAcceptReject.getVisibility());
        assertEquals("Lucia", screen.binding.tvNicknameNertc.getText().toString());
        // The price line is the anchor's video rate, 80, followed by the each_min text.
        assertEquals("80" + app.getString(R.string.each_min), screen.binding.tvPriceNertc.getText().toString());

        // Accepting without VIP goes through the same gate as calling out, so the VIP screen opens
        // with fromType "3".
        screen.binding.ivAccept.performClick();
        assertEquals("3", started(VipActivity.class).getStringExtra("fromType"));
    }

    @Test
    public void paidMembersLikeOfAnOnlineAnchorCallsHerAtOnce() throws InterruptedException {
        signIn("like@example.com");
        buyVipAndDiamonds();
        // A bare FragmentActivity hosts MatchFragment; commitNow attaches it at once, so
        // tab.binding exists before the click.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        MatchFragment tab = new MatchFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.binding.startMatchLayout.performClick();
        // Waits until the match list has items and at least one bound view holder to click.
        Await.until(() -> !tab.adapter.items.isEmpty() && !tab.viewHolders.isEmpty());
        // The first item's cover is expected to equal the peer account of the call that the like
        // starts.
        String anchor = tab.adapter.items.get(0).cover;
        // With VIP and diamonds bought, liking the first card starts a video call at once.
        tab.viewHolders.get(0).likeGif.performClick();
        AgoraVideoActivity screen = open(AgoraVideoActivity.class, started(AgoraVideoActivity.class));
        Await.until(() -> screen.rtcCall.pendingInvite.builder != null);
        assertEquals(anchor, screen.rtcCall.peerAccount);
    }

    @Test
    public void videoCallIsPaidEachMinuteAndEndsWhenTheDiamondsRunOut() throws InterruptedException {
        signIn("minutes@example.com");
        buyVipAndDiamonds();
        ((PersonalInformationBinding) PersonalInfoActivity.bindingOf(luciasProfile())).rlVideoTalk.performClick();
        AgoraVideoActivity screen = open(AgoraVideoActivity.class, started(AgoraVideoActivity.class));
        luciaAnswers(screen.rtcCall);
        // The screen's timer starts only once the anchor has joined the RTC channel.
        Await.until(() -> screen.timerStarted);
        // the first minute is paid when Lucia connects (80 a minute): 20 diamonds are left
        assertEquals("20", balanceOnceItIs("20"));

        // a minute later the heartbeat finds too few diamonds for the next: the call hangs up
        Await.until(screen::isFinishing, 80);
        assertEquals(app.getString(R.string.diamond_is_not_enough), ShadowToast.getTextOfLatestToast());
        // The balance stays at 20: the call ended without charging a second minute.
        assertEquals("20", balance());
        // another call is stopped at the gate: the diamond store opens
        ((PersonalInformationBinding) PersonalInfoActivity.bindingOf(luciasProfile())).rlVideoTalk.performClick();
        // 20 diamonds are under one video minute (80), so this time the gate opens the diamond
        // store.
        started(DiamondsActivity.class);
    }

    @Test
    public void voiceCallFromTheChatIsPaidAtTheVoiceRate() throws InterruptedException {
        signIn("voice@example.com");
        buyVipAndDiamonds();
        ((PersonalInformationBinding) PersonalInfoActivity.bindingOf(luciasProfile())).ivMsg.performClick();
        TalkActivity chat = open(TalkActivity.class, started(TalkActivity.class));
        chat.binding.audioTalkLayout.performClick();
        AgoraAudioActivity screen = open(AgoraAudioActivity.class, started(AgoraAudioActivity.class));
        // The peer's details load after the screen opens, so the name is read only once otherUser
        // is set.
        Await.until(() -> screen.otherUser != null);
        assertEquals("Lucia", screen.binding.nameText.getText().toString());
        luciaAnswers(screen.rtcCall);
        Await.until(() -> screen.timerStarted);
        assertEquals(View.VISIBLE, screen.binding.hangupLayout.getVisibility());

        // Closing the channel as the anchor ends the call; the screen finishes and toasts
        // she_hung_up.
        SignallingServer.close(LUCIA, screen.rtcCall.channelId, null);
        Await.until(screen::isFinishing);
        assertEquals(app.getString(R.string.she_hung_up), ShadowToast.getTextOfLatestToast());
        // one minute at Lucia's voice rate (40)
        assertEquals("60", balanceOnceItIs("60"));
    }

    @Test
    public void voiceCallPushedToAPaidMemberIsTakenAndItsPeerRatedAfter() throws InterruptedException {
        String me = signIn("rating@example.com");
        buyVipAndDiamonds();
        // Lucia calls while the member's app is closed (signed out of the IM): its push is tapped, and the app, started
        // again, signs in to the IM with its stored account as the SDK does at start
        NIMClient.getService(AuthService.class).logout();
        NIMPushClient.handler.onNotificationClicked(app, luciasCall(me, ChannelType.AUDIO));
        NIMClient.getService(AuthService.class).login(NimInitializer.buildLoginInfo());
        open(SplashActivity.class, started(SplashActivity.class));
        open(MainActivity.class, started(MainActivity.class));
        AgoraAudioActivity screen = open(AgoraAudioActivity.class, started(AgoraAudioActivity.class));
        Await.until(() -> screen.otherUser != null);
        // Before the call is accepted, the duration line shows the voice rate, 40, with the
        // each_min text.
        assertEquals("40" + app.getString(R.string.each_min), screen.binding.durationText.getText().toString());
        screen.binding.acceptButton.performClick();
        // Accepting moves the call to IN_CALL; the anchor's RTC join that follows is what starts
        // the timer.
        Await.until(() -> screen.rtcCall.status == AgoraRTCCallImpl.Status.IN_CALL);
        RtcEngine.remoteUserJoined(screen.rtcChannelName, Integer.parseInt(LUCIA));
        Await.until(() -> screen.timerStarted);
        SignallingServer.close(LUCIA, screen.channelId, null);
        Await.until(screen::isFinishing);

        // the rating of Lucia, over the rate-us screen (started together, the top one recorded first)
        Intent rateUs = started(CommentUserActivity.class);
        CommentUserActivity rating = open(CommentUserActivity.class, rateUs);
        // The second started() finds the CommentActivity intent recorded after the rating's
        // intent, so the two must be asked for in this order.
        rateUs = started(CommentActivity.class);
        CommentBinding binding = (CommentBinding) rating.binding;
        // The rating tags load after the screen opens; the name and first tag are checked only
        // once they have.
        Await.until(() -> rating.tags != null);
        assertEquals("Lucia", binding.tvName.getText().toString());
        binding.ratingBar.setRating(5);
        assertEquals("Friendly", rating.flagAdapter.getData().get(0).text);
        // no tag chosen yet: the screen asks for one
        binding.tvConfirm.performClick();
        assertEquals(app.getString(R.string.choose_tag), ShadowToast.getTextOfLatestToast());
        // Laid out by hand as in buyFirst, so the tag list has a first row to tap.
        binding.rvFlag.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        binding.rvFlag.layout(0, 0, 720, binding.rvFlag.getMeasuredHeight());
        binding.rvFlag.getChildAt(0).performClick();
        binding.tvConfirm.performClick();
        Await.until(rating::isFinishing);
        assertEquals(app.getString(R.string.evaluation_suc), ShadowToast.getTextOfLatestToast());
        // then the rate-us popup, once its window has the focus
        ActivityController<CommentActivity> rateUsScreen = Robolectric.buildActivity(CommentActivity.class, rateUs).setup();
        opened.add(rateUsScreen);
        rateUsScreen.get().onWindowFocusChanged(true);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void robotCallOfAnAnchorPlaysHerVideoToAVipMember() throws InterruptedException {
        String me = signIn("robot@example.com");
        buyVipAndDiamonds();
        open(Activity.class, null);
        // Lucia's robot calls: a call record with her video, which the app fetches before it rings
        CallRecordAttachment record = new CallRecordAttachment();
        record.callType = 2;
        // Server.start() is called here for the base URL it returns, which prefixes the video
        // file's path.
        record.videoUrl = Server.start() + "files/v2.mp4";
        record.duration = 3;
        // The record is sent as the anchor to the member in a P2P session; the app fetches its
        // video, then starts the robot call screen.
        NimServer.sendAs(LUCIA, MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, record));
        RobotAVActivity screen = open(RobotAVActivity.class, started(RobotAVActivity.class));
        assertEquals("Lucia", screen.binding.tvName.getText().toString());
        // Unlike the call screens, the robot screen's price is the bare rate, with no each_min
        // text.
        assertEquals("80", screen.binding.tvPrice.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.rlWait.getVisibility());

        screen.binding.ivAccept.performClick();
        // Accepting starts the anchor's video; the wait ends once the player reports
        // STATE_PLAYING.
        Await.until(() -> screen.binding.player.playState == VideoView.STATE_PLAYING);
        assertEquals(View.VISIBLE, screen.binding.rlVideo.getVisibility());
        // the robot's video lasts its 3 seconds, then the VIP screen follows
        assertEquals("3", started(VipActivity.class).getStringExtra("fromType"));
        assertTrue(screen.isFinishing());
    }

    /** The push of Lucia's call to the member, as her side sends it with the invite (see JoinCallback). */
    static Map<String, String> luciasCall(String me, ChannelType type) {
        // The channel name joins "lucia-", the member's id and the type, so every test and call
        // type gets its own channel; the invite's requestId "req-" plus the type is the one the
        // push carries.
        ChannelBaseInfo channel = SignallingServer.create(LUCIA, type, "lucia-" + me + type).result;
        SignallingServer.join(LUCIA, channel.getChannelId());
        SignallingServer.invite(LUCIA, new InviteParamBuilder(channel.getChannelId(), me, "req-" + type));
        // The push carries the channel id, request id and inviter of the waiting invite, so the
        // app can find and open it; the RTC channel name follows the same member-and-type pattern,
        // and the user id list is left empty.
        Map<String, String> push = new HashMap<>();
        push.put("rtc_channel_name", "rtc-lucia-" + me + type);
        push.put("invent_call_type", "p2p");
        push.put("invent_channel_type", String.valueOf(type.getValue()));
        push.put("invent_channelId", channel.getChannelId());
        push.put("invent_requestId", "req-" + type);
        push.put("invent_fromAccountId", LUCIA);
        push.put("invent_userIds", "");
        return push;
    }
}



