/*
 * Signs in with a seeded account, builds MainActivity from the intent the login starts, and clicks
 * every tab in TAB_IDS. Each click must add and show that tab's fragment with a view and select
 * its button. Recreating the activity must bring it back on tab 0 with the last tab's fragment,
 * found by its tag, hidden. nextScreen is also the shared wait used by the other account tests: it
 * idles the main looper while the server answers, until a screen has started.
 */
package com.raltavik.tinkme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.raltavik.tinkme.login.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.user.manager.SpUtils;
import server.Await;

/** Signing in with an account opens the main page, and each of its tabs shows its fragment. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("tinkme.baseUrl", server.Server.start());
    }

    /** Idles the main looper while the server answers, until the activity starts another screen. */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        // peek leaves the intent queued; get then takes it, so a later call waits for a newer
        // screen.
        Await.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void accountSignInOpensTheMainPageWithItsTabs() throws InterruptedException {
        // Clears cached SpUtils instances so the sign-in starts with no stored user.
        SpUtils.instances.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_accountNumber)).setText("anna");
        ((EditText) login.findViewById(R.id.et_password)).setText("anna123");
        login.findViewById(R.id.bt_login).performClick();
        Intent next = nextScreen(login);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = screen.get();
        // Runs the work posted while the page starts before any tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < MainActivity.TAB_IDS.length; i++) {
            // The tab's fragment is added and shown synchronously; frames are not run here, as the
            // match tab's pulse animations restart themselves for as long as it shows.
            main.findViewById(MainActivity.TAB_IDS[i]).performClick();
            // main.tabs holds the fragments in the same order as TAB_IDS, so index i matches the
            // button clicked.
            Fragment tab = main.tabs[i];
            assertTrue(tab.isAdded() && !tab.isHidden() && tab.getView() != null);
            assertTrue(main.findViewById(MainActivity.TAB_IDS[i]).isSelected());
        }
        // A page built again opens on its first tab, and the tab shown last is hidden again.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate restores the fragments under their tab tags; the page must still open on its
        // first tab.
        main = screen.recreate().get();
        int last = MainActivity.TAB_IDS.length - 1;
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab" + last).isHidden());
        assertFalse(main.tabs[0].isHidden());
        // its tabs' subscriptions and timers end with it, before later tests sign in
        screen.pause().stop().destroy();
    }
}
