/*
 * Checks CallActions.CallLauncher against what Robolectric records as started activities. A voice
 * call made from a list bean must open the audio call screen with a UserModel filled from the
 * bean. A video call made while CallState marks a pending audio call must start nothing and only
 * show a toast. setUp and tearDown both act on shared singleton holders, so values they set carry
 * over to later tests in the same run unless they are reset.
 */
package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.milero.michat.achat.ui.model.UserModel;
import com.raltavik.tinkme.R;

import app.call.model.CallState;
import app.core.DisplayConfig;
import app.model.remote.FullItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallActionsTest {
    /**
     * A fresh bare activity is built for each test, so an intent left by one test is never read by
     * the next.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Each test gives the application to DisplayConfig's shared holder, because the tests
        // build only a bare Activity and nothing else here fills it in.
        DisplayConfig.InstanceHolder.instance.application = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The pending flag lives on a shared instance; left true, it would make every later call
        // in the run only show the toast.
        CallState.InstanceHolder.instance.pendingAudio = false;
    }

    /** A list bean shares the profile's JSON keys: its account, id and name reach the call screen. */
    @Test
    public void startVoiceCallOpensTheVoiceScreenForTheBeansUser() {
        FullItemBean item = new FullItemBean();
        item.code = "im-ann";
        item.id = 42;
        item.name = "Ann";

        CallActions.CallLauncher.startVoiceCall(activity, item);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The screen is compared by class name, so the test does not need that class on its own
        // classpath.
        assertEquals("com.milero.michat.agoras.ui.AgoraAudioActivity", started.getComponent().getClassName());
        // The peer travels as a Serializable extra under "call_out_user"; the three asserts map
        // the bean's code, id and name onto imAccid, userId and nickname.
        UserModel peer = (UserModel) started.getSerializableExtra("call_out_user");
        assertEquals("im-ann", peer.imAccid);
        assertEquals(42, peer.userId);
        assertEquals("Ann", peer.nickname);
    }

    @Test
    public void startVideoCallWhileACallIsPendingOnlySaysSo() {
        CallState.InstanceHolder.instance.pendingAudio = true;

        CallActions.CallLauncher.startVideoCall(activity, new FullItemBean());

        // Null here means the pending check returned before any intent was sent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.answer_ing), ShadowToast.getTextOfLatestToast());
    }
}
