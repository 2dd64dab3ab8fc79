package com.milero.michat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.contact.UnlockPhotoDialog;
import app.core.LoginHelper;
import app.message.attachment.PhotoAttachment;
import app.model.UserDetail;
import app.model.remote.CountBean;
import app.model.remote.SettingBean;
import h.q.a.api.ApiManager;
import server.Member;
import server.Server;

/** A private photo from a chat partner, unlocked with diamonds by a member without VIP. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePhotoTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @After
    public void reset() {
        NimServer.reset();
        ShadowChoreographer.setPaused(false);
    }

    /** Moves the clock on in small steps (the chat's call button rings on) until done holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }

    @Test
    public void unlockedPhotoShowsFromTheServerAndCostsItsPrice() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        SettingBean me = Member.signUp();
        Member.buy("dia_100");
        LoginHelper.login2(me.child.region, me.headline, new RequestCallback<LoginInfo>() {
            public void onSuccess(LoginInfo info) { }
            public void onFailed(int code) { }
            public void onException(Throwable e) { }
        });
        UserDetail lucia = new UserDetail();
        lucia.identifier = "10002";
        lucia.nickName = "10002";
        lucia.job = "pt";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalkActivity.launch(host, lucia);
        TalkActivity chat = Robolectric.buildActivity(TalkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        until(() -> chat.photoUnlockInfo != null && NimServer.account() != null);

        // Lucia sends her first photo, private
        PhotoAttachment photo = new PhotoAttachment();
        photo.photoId = "0";
        photo.isPrivate = true;
        photo.image = Server.start() + "files/p21";
        NimServer.sendAs("10002", MessageBuilder.createCustomMessage(me.child.region, SessionTypeEnum.P2P, photo));
        until(() -> chat.messageAdapter.messages.size() == 1);
        IMMessage received = chat.messageAdapter.messages.get(0);
        RecyclerView rows = chat.messageAdapter.n;
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.getChildAt(0).findViewById(R.id.fl_robot_image_out).performClick();
        until(() -> chat.getSupportFragmentManager().findFragmentByTag("buyPhotoDialog") != null);
        ((UnlockPhotoDialog) chat.getSupportFragmentManager().findFragmentByTag("buyPhotoDialog")).binding.subtitleText.performClick();

        until(() -> received.getLocalExtension() != null && received.getLocalExtension().get("privatePhotoUrl") != null);
        assertEquals(Server.start() + "files/p21", received.getLocalExtension().get("privatePhotoUrl"));
        CountBean balance = Member.answer(ApiManager.instance.getDiamondList());
        assertEquals(80, balance.count);
        // the chat counts the unlocks confirmed without VIP in its own preferences file
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("milo_im", Context.MODE_PRIVATE)
                .getInt("showUnlockPhotoDialog", 0));
    }
}
