/*
 * Drives TalkActivity against NimServer and a local translation server to check incoming rows,
 * outgoing text and the typing hint. Before each test, three IM accounts are registered and the
 * device signs in as im_me. Login data is saved and a chat with im_peer is opened through its
 * launch intent. Because the call button animates for as long as the chat shows, frames are
 * paused, and time moves only through idle() or explicit idleFor calls. After each test the chat
 * is destroyed and NimServer is reset, so every test starts with no messages or sessions.
 */
package com.milero.michat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.until;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.base.App;
import com.raltavik.tinkme.login.activity.LoginActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.chat.main.helper.sender.MessageSender;
import app.message.attachment.GiftAttachment;
import app.message.attachment.LocationAttachment;
import app.model.UserDetail;
import app.model.remote.RecordDetailBean;
import app.model.remote.SettingBean;
import app.user.UserPrefs;
import server.Server;
import server.SignIn;
import translate.TranslateServer;

/** The chat with one peer, as the IM stand-in delivers and takes its messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TalkActivityTest {
    /**
     * Shared by the whole class; its URL reaches the app through the MessageSender.URL_PROPERTY
     * system property, and stopTranslator shuts it down.
     */
    static TranslateServer translator;
    TalkActivity activity;
    /**
     * Kept so that forgetMessages can drive the same chat through pause, stop and destroy.
     */
    ActivityController<TalkActivity> screen;

    /**
     * The chat's call button rings for as long as the screen is open, so frames run only as the
     * clock moves: each step runs what is due and one frame.
     */
    static void idle() {
        // 20 ms runs what is due and about one frame; tests call this after each action so that
        // posted work and IM callbacks are delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @BeforeClass
    public static void startServices() throws Exception {
        Server.start();
        translator = TranslateServer.start();
        // This must be set before any chat sends text, so it is done once before every test.
        System.setProperty(MessageSender.URL_PROPERTY, translator.url());
    }

    @AfterClass
    public static void stopTranslator() {
        translator.stop();
    }

    @Before
    public void openChat() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        // im_other exists only so that a message from a third account can be sent and shown not to
        // appear in this chat.
        NimServer.register("im_me", "tok_me");
        NimServer.register("im_peer", "tok_peer");
        NimServer.register("im_other", "tok_other");
        // The idle lets the IM sign-in complete before the chat opens.
        SignIn.im("im_me", "tok_me");
        idle();
        SettingBean login = new SettingBean();
        login.headline = SignIn.anna().headline;
        login.content = "tok_me";
        login.child = new RecordDetailBean();
        login.child.region = "user1";
        login.child.category = "Ann";
        // The saved login is what the app reads as the current user; user1 is its region.
        UserPrefs.getInstance().saveLoginData(login);
        UserDetail peer = new UserDetail();
        peer.identifier = "im_peer";
        peer.nickName = "10001";
        peer.city = "Lina";
        peer.job = "es";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalkActivity.launch(host, peer);
        // TalkActivity.launch starts the chat from the host, so its intent is taken from the
        // host's shadow and replayed into the chat's own controller.
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(TalkActivity.class, intent).setup();
        activity = screen.get();
        idle();
    }

    /** The chat closes; the IM stand-in and the frame setting outlive the test's application: each test starts afresh. */
    @After
    public void forgetMessages() {
        screen.pause().stop().destroy();
        NimServer.reset();
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void peersMessagesShowAsTheRowsOfTheirKind() {
        NimServer.sendAs("im_peer", MessageBuilder.createTextMessage("im_me", SessionTypeEnum.P2P, "hi"));
        // This message goes to the same recipient but comes from another session, so the chat must
        // leave it out.
        NimServer.sendAs("im_other", MessageBuilder.createTextMessage("im_me", SessionTypeEnum.P2P, "not here"));
        LocationAttachment location = new LocationAttachment();
        location.latitude = "30.2";
        location.longitude = "-97.7";
        location.location = "Austin";
        NimServer.sendAs("im_peer", MessageBuilder.createCustomMessage("im_me", SessionTypeEnum.P2P, location));
        NimServer.sendAs("im_peer", MessageBuilder.createCustomMessage("im_me", SessionTypeEnum.P2P,
                new GiftAttachment("Rose", 7, null, 1, null, 10001, "for you", null, null)));
        idle();

        // Three rows: the text, the location and the gift; the message from im_other is not
        // counted.
        assertEquals(3, activity.messageAdapter.messages.size());
        // Each kind of message gets its own adapter view type, and these are the adapter's codes
        // for the text, location and gift rows in the order sent.
        assertEquals(1, activity.messageAdapter.getItemViewType(0));
        assertEquals(18, activity.messageAdapter.getItemViewType(1));
        assertEquals(12, activity.messageAdapter.getItemViewType(2));
        assertEquals("Rose", ((GiftAttachment) activity.messageAdapter.messages.get(2).getAttachment()).giftName);
    }

    @Test
    public void textOfAMemberWithoutVipIsTranslatedOpensTheVipScreenAndStaysUnsent() throws Exception {
        // Closes the chat opened by openChat; its controller still runs the lifecycle to destroy
        // in forgetMessages.
        activity.finish();
        // Signed in on the server as a member without VIP, chatting with another member.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.raltavik.tinkme.R.id.et_accountNumber)).setText("anna");
        ((EditText) login.findViewById(com.raltavik.tinkme.R.id.et_password)).setText("anna123");
        login.findViewById(com.raltavik.tinkme.R.id.bt_login).performClick();
        // Waits until the IM is signed in as 10001, the account behind this login.
        until(() -> "10001".equals(NimServer.account()));
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Consumes every activity the login started, so the later peeks see only what the chat
        // starts; getNextStartedActivity removes one entry per call.
        while (shadowOf(login).getNextStartedActivity() != null) { }
        UserDetail peer = new UserDetail();
        peer.identifier = "10002";
        peer.nickName = "10002";
        peer.job = "es";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalkActivity.launch(host, peer);
        TalkActivity chat = Robolectric.buildActivity(TalkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();

        chat.binding.input.inputEdit.setText("Hello friend");
        chat.findViewById(com.raltavik.tinkme.R.id.tv_send).performClick();
        idle();
        IMMessage sent = chat.messageAdapter.messages.get(0);
        // The member's own text shows at once as an outgoing row (view type 2), and the input box
        // is cleared.
        assertEquals(2, chat.messageAdapter.getItemViewType(0));
        assertEquals("", chat.binding.input.inputEdit.getText().toString());

        until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // The translation from the translation server is attached to the message's remote
        // extension under transformContent.
        assertEquals("Hola amigo", sent.getRemoteExtension().get("transformContent"));
        assertEquals(VipActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The send ends in failure, and NimServer's session between the two accounts stays empty,
        // so the text never reached the peer.
        until(() -> sent.getStatus() == MsgStatusEnum.fail);
        assertEquals(MsgStatusEnum.fail, sent.getStatus());
        assertTrue(NimServer.session("10002", "10001").isEmpty());
    }

    @Test
    public void peersTypingShowsTheHintForItsTime() {
        CustomNotification typing = new CustomNotification();
        typing.setSessionId("im_me");
        typing.setSessionType(SessionTypeEnum.P2P);
        // A notification with id 1001 asks for the typing hint, with showTime 3 meaning it shows
        // for three seconds.
        typing.setContent("{\"id\":1001,\"data\":{\"showTime\":3}}");
        NimServer.sendNotification("im_peer", typing);
        idle();
        assertEquals(View.VISIBLE, activity.binding.inputingText.getVisibility());
        assertEquals(View.GONE, activity.binding.headInfo.getVisibility());

        // 20 ms from idle() plus 2900 ms is still under three seconds, so the hint stays; the next
        // 200 ms takes the time past it, and the header returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, activity.binding.inputingText.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, activity.binding.inputingText.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.headInfo.getVisibility());
    }
}
