/*
 * Robolectric tests of IM login. setUp registers two accounts with NimServer. login() calls
 * LoginHelper.login2, then idles the main looper so the shared callback has recorded its outcome
 * before anything is asserted. Outcomes pile up in call order within one test, so each assertion
 * reads its own index. The second test installs AttachmentParser and an observer that collects
 * messages, and checks that a custom attachment arrives as a new object that was parsed again.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.im.bootstrap.NimInitializer;
import app.message.attachment.AttachmentParser;
import app.message.attachment.CallRecordAttachment;
import app.model.remote.RecordDetailBean;
import app.model.remote.SettingBean;
import app.user.UserPrefs;
import app.user.manager.SpUtils;

import com.milero.michat.achat.ui.model.ProfileManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {
    /**
     * Holds, in call order, the account on success, the integer code on failure, or the thrown
     * exception.
     */
    final List<Object> outcomes = new ArrayList<>();
    final List<IMMessage> received = new ArrayList<>();
    /**
     * Appends every delivered batch, so received.size() counts messages, not batches.
     */
    final Observer<List<IMMessage>> observer = received::addAll;

    final RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
        public void onSuccess(LoginInfo info) { outcomes.add(info.getAccount()); }
        public void onFailed(int code) { outcomes.add(code); }
        public void onException(Throwable e) { outcomes.add(e); }
    };

    @Before
    public void setUp() {
        NimServer.register("im_l_me", "tok_l_me");
        NimServer.register("im_l_peer", "tok_l_peer");
    }

    @After
    public void tearDown() {
        // The IM stand-in outlives the test's application: later tests start with no messages.
        NimServer.reset();
    }

    void login(String account, String token) {
        LoginHelper.login2(account, token, callback);
        // The callback can run on the main looper; idling it makes the outcome visible to the
        // caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** At start the SDK logs in with the IM id and token that the last server login stored; a wrong token is refused. */
    @Test
    public void imLoginUsesTheStoredAccountAndToken() {
        // Clears SpUtils.instances so instances left by earlier tests do not carry into this one.
        SpUtils.instances.clear();
        SettingBean stored = new SettingBean();
        stored.content = "tok_l_me";
        stored.child = new RecordDetailBean();
        stored.child.code = "im_l_me";
        // The IM account goes in child.code and the token in content; the init below must log in
        // with exactly these.
        UserPrefs.getInstance().saveLoginData(stored);
        NimInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        // Idles the looper so the SDK login started by init has finished before NimServer is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("im_l_me", NimServer.account());
        assertTrue(ProfileManager.getInstance().isCurrentUser("im_l_me"));

        // A wrong token must end in code 302 and leave NimServer with no logged-in account.
        login("im_l_me", "wrong");
        assertEquals(302, outcomes.get(0));
        assertNull(NimServer.account());

        // A retry with the right token is recorded at index 1 and makes the account current again.
        login("im_l_me", "tok_l_me");
        assertEquals("im_l_me", outcomes.get(1));
        assertTrue(ProfileManager.getInstance().isCurrentUser("im_l_me"));
    }

    @Test
    public void customAttachmentArrivesParsedToItsType() {
        // The parser is registered before login and before the message is sent, so the incoming
        // custom message can be decoded into a CallRecordAttachment.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new AttachmentParser());
        login("im_l_me", "tok_l_me");
        // The second argument true registers the observer; false would unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        CallRecordAttachment sent = new CallRecordAttachment();
        sent.duration = 42;
        sent.videoUrl = "http://127.0.0.1/v.mp4";
        NimServer.sendAs("im_l_peer", MessageBuilder.createCustomMessage("im_l_me", SessionTypeEnum.P2P, sent));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("im_l_peer", received.get(0).getSessionId());
        CallRecordAttachment got = (CallRecordAttachment) received.get(0).getAttachment();
        // Not the same object: the attachment went through serialization and parsing, and was not
        // passed by reference.
        assertNotSame(sent, got);
        assertEquals(42, got.duration);
        assertEquals("http://127.0.0.1/v.mp4", got.videoUrl);
    }
}
