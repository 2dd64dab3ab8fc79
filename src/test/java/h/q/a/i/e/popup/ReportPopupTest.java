/*
 * Blocks a chat peer from the chat's option popup, then follows the app's own navigation from the
 * main screen to the blocked list to find her there. Robolectric records started intents but does
 * not launch them, so each screen is built by hand from the intent its predecessor started. Every
 * controller goes into opened, and the finally block closes them all and unpauses the
 * Choreographer even when an assertion fails. The test signs in as leo, and the chat with user
 * "10003" is expected to list as "Mira".
 */
package h.q.a.i.e.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.BlockedListActivity;
import com.raltavik.tinkme.mine.activity.SettingActivity;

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
import java.util.List;

import app.user.UserPrefs;
import server.Await;
import server.Server;
import server.SignIn;

/** The chat's report / block popup: a block of the peer shows in Mine → settings → the blocked list. */
@RunWith(RobolectricTestRunner.class)
public class ReportPopupTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void blockingThePeerListsHerAsBlocked() throws InterruptedException {
        // Controllers are kept in the order they were opened, so the finally block closes them in
        // that same order.
        List<ActivityController<?>> opened = new ArrayList<>();
        UserPrefs.getInstance().saveLoginData(SignIn.member("leo", "leo123"));
        // the chat's call button and the match tab's pulse restart themselves: frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        try {
            ActivityController<Activity> start = Robolectric.buildActivity(Activity.class).setup();
            opened.add(start);
            Activity host = start.get();
            TalkActivity.launchByUserId(host, "10003");
            // The chat is started only after some asynchronous work, so the wait polls with peek;
            // peek does not consume the intent, which the next line still needs to take.
            Await.until(() -> shadowOf(host).peekNextStartedActivity() != null);
            ActivityController<TalkActivity> chat = Robolectric.buildActivity(TalkActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            opened.add(chat);
            chat.get().findViewById(R.id.iv_option).performClick();
            // The option popup is reached through the application shadow as the latest popup
            // window shown, since the chat screen does not keep a reference to it.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_block).performClick();
            String blocked = RuntimeEnvironment.getApplication().getString(R.string.block_suc);
            // The block counts as done only once its success toast has appeared, that is, after
            // the server's answer has reached the main thread.
            Await.until(() -> ShadowToast.showedToast(blocked));

            // The main screen is built fresh with no intent, so it reads the block from the server
            // rather than from the chat.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            opened.add(main);
            main.get().findViewById(R.id.tab_mine).performClick();
            // Clicking the mine tab comes first; the settings row is then looked up in the view of
            // the page at tabs[5].
            main.get().tabs[5].getView().findViewById(R.id.rl_setting).performClick();
            ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
            opened.add(settings);
            settings.get().findViewById(R.id.rl_block_list).performClick();
            Intent next = shadowOf(settings.get()).getNextStartedActivity();
            ActivityController<BlockedListActivity> list = Robolectric.buildActivity(BlockedListActivity.class, next).setup();
            opened.add(list);
            RecyclerView rows = list.get().findViewById(R.id.rv_block_list);
            // The blocked list loads asynchronously, so the test waits until row 0 is bound before
            // it reads it.
            Await.until(() -> rows.findViewHolderForAdapterPosition(0) != null);
            // Exactly one entry: leo's list on the test server has to hold only this block, so a
            // second block made earlier in the run would fail this check.
            assertEquals(1, list.get().adapter.getData().size());
            assertEquals("Mira", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_block_nickname)).getText().toString());
        } finally {
            // Each screen is closed from resumed through pause, stop and destroy, so its
            // subscriptions end before the next test starts.
            for (ActivityController<?> screen : opened) {
                screen.pause().stop().destroy();
            }
            ShadowChoreographer.setPaused(false);
        }
    }
}
