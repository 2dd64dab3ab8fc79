package com.milero.michat.agoras.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avsignalling.SignallingServer;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.raltavik.tinkme.EntranceActivity;
import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.SplashActivity;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.call.model.CallExtraKeys;
import app.ui.binding.PersonalInformationBinding;
import app.user.UserPrefs;
import server.Server;

/**
 * Calls as a member makes and takes them, from the app's own screens: the allow-call gate, incoming calls opened from a
 * push. The other side (a seeded anchor) is played through the IM and RTC stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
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
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        NIMClient.getService(AuthService.class).logout();
        ShadowChoreographer.setPaused(false);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Moves the clock in small steps (the screens' animations restart themselves) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    /** The screen of that class that the app starts next (those that the sign-in opens are passed over). */
    Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** A new member (not VIP, no diamonds) signs in through the entrance's Google sign-in; answers the member's id. */
    String signIn(String email) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        EntranceActivity entrance = open(EntranceActivity.class, null);
        entrance.findViewById(R.id.ll_GG).performClick();
        Intent request = shadowOf(entrance).getNextStartedActivity();
        shadowOf(entrance).receiveResult(request, Activity.RESULT_OK, GoogleSignIn.signInResult(email));
        idleUntil(() -> NimServer.account() != null && NimServer.account().equals(UserPrefs.getInstance().getImId()));
        return UserPrefs.getInstance().getImId();
    }

    @Test
    public void memberWithoutVipIsSentToTheVipScreenAndNoCallStarts() throws InterruptedException {
        signIn("gate@example.com");
        Activity host = open(Activity.class, null);
        PersonalInfoActivity.start(host, LUCIA);
        PersonalInfoActivity profile = open(PersonalInfoActivity.class, shadowOf(host).getNextStartedActivity());
        PersonalInformationBinding binding = (PersonalInformationBinding) PersonalInfoActivity.bindingOf(profile);
        idleUntil(() -> binding.slContent.getVisibility() == View.VISIBLE);

        binding.rlVideoTalk.performClick();
        Intent vip = started(VipActivity.class);
        assertEquals("3", vip.getStringExtra("fromType"));
        for (Intent later; (later = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(AgoraVideoActivity.class.getName(), later.getComponent().getClassName());
        }
        assertEquals(AgoraRTCCallImpl.Status.IDLE, AgoraRTCCallImpl.getInstance().status);
    }

    @Test
    public void videoCallPushOpensTheIncomingCallWhoseAcceptIsGated() throws InterruptedException {
        String me = signIn("push@example.com");
        // Lucia calls while the member's app is closed: her invite waits on the signalling server, its push is tapped
        NIMClient.getService(AuthService.class).logout();
        ChannelBaseInfo channel = SignallingServer.create(LUCIA, ChannelType.VIDEO, "lucia-" + me).result;
        SignallingServer.join(LUCIA, channel.getChannelId());
        SignallingServer.invite(LUCIA, new InviteParamBuilder(channel.getChannelId(), me, "req-push"));
        Map<String, String> push = new HashMap<>();
        for (String key : CallExtraKeys.extraKeys) {
            push.put(key, "");
        }
        push.put("rtc_channel_name", "rtc-lucia-" + me);
        push.put("invent_call_type", "p2p");
        push.put("invent_channel_type", String.valueOf(ChannelType.VIDEO.getValue()));
        push.put("invent_channelId", channel.getChannelId());
        push.put("invent_requestId", "req-push");
        push.put("invent_fromAccountId", LUCIA);
        NIMPushClient.handler.onNotificationClicked(app, push);

        open(SplashActivity.class, started(SplashActivity.class));
        open(MainActivity.class, started(MainActivity.class));
        AgoraVideoActivity screen = open(AgoraVideoActivity.class, started(AgoraVideoActivity.class));
        idleUntil(() -> screen.callInfo != null);
        assertEquals(View.VISIBLE, screen.binding.llyAcceptReject.getVisibility());
        assertEquals("Lucia", screen.binding.tvNicknameNertc.getText().toString());
        assertEquals("80" + app.getString(R.string.each_min), screen.binding.tvPriceNertc.getText().toString());

        screen.binding.ivAccept.performClick();
        assertEquals("3", started(VipActivity.class).getStringExtra("fromType"));
    }
}
