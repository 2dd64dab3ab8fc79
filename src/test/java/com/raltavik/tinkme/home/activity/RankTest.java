/*
 * Signs in a seeded user, opens the Mine tab of MainActivity, taps its ranking row and builds the
 * RankActivity that starts. It reads the first tab's top three, switches to the second tab and
 * reads its top two. It then saves the rank screen's state, destroys the screen and rebuilds it
 * from that state. The try/finally destroys both screens and unpauses frames even if an assertion
 * fails, so no open main screen reaches later tests.
 */
package com.raltavik.tinkme.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.match.fragment5.RankGoddessFragment;
import app.match.fragment5.RankGoddessFragment2;
import app.user.UserPrefs;
import server.Await;
import server.Server;
import server.SignIn;

/** Mine → ranking: the goddess tab ranks the anchors by the diamonds they received, the male tab the men by those they spent. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }


    @Test
    public void eachTabShowsItsOwnRanking() throws InterruptedException {
        // The stored login lets MainActivity open signed in, with its Mine tab and ranking row
        // reachable.
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        // the match tab's pulse restarts itself: frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<RankActivity> screen = null;
        try {
            main.get().findViewById(R.id.tab_mine).performClick();
            // The fragment at tabs[5] holds the ranking row; its view exists only after the tab
            // switch is committed, so it is awaited before the lookup.
            Await.until(() -> main.get().tabs[5].getView() != null);
            main.get().tabs[5].getView().findViewById(R.id.ll_ranking).performClick();
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            screen = Robolectric.buildActivity(RankActivity.class, next).setup();
            RankActivity rank = screen.get();

            // Fragments are found by the tags RankActivity gives them; tag 0 is the first tab's
            // fragment.
            RankGoddessFragment2 goddesses = (RankGoddessFragment2) rank.getSupportFragmentManager().findFragmentByTag(rank.getFragmentTag(0));
            // nameFirst is null until the fragment's view is created, so both conditions are
            // polled together.
            Await.until(() -> goddesses.nameFirst != null && "Lucia".contentEquals(goddesses.nameFirst.getText()));
            // her seeded 340, and the gifts that other tests sent her
            assertTrue(Integer.parseInt(goddesses.starsFirst.getText().toString()) >= 340);
            // Anna (120) is the signed-in user: Mira (60) comes second
            assertEquals("Mira", goddesses.nameSecond.getText().toString());
            assertEquals("Sofia", goddesses.nameThird.getText().toString());

            rank.findViewById(R.id.rlt_MaleGod).performClick();
            // The second tab's fragment exists only after the tap, so it is awaited before the
            // cast.
            Await.until(() -> rank.getSupportFragmentManager().findFragmentByTag(rank.getFragmentTag(1)) != null);
            RankGoddessFragment men = (RankGoddessFragment) rank.getSupportFragmentManager().findFragmentByTag(rank.getFragmentTag(1));
            Await.until(() -> men.name1 != null && "Leo".contentEquals(men.name1.getText()));
            // This tab shows the amount with a plus sign, so a value of 260 reads "+260".
            assertEquals("+260", men.star1.getText().toString());
            assertEquals("Rafael", men.name2.getText().toString());

            // Restored from its saved state, the screen opens on the goddess tab with the male tab hidden.
            Bundle state = new Bundle();
            // saveInstanceState fills the bundle before the screen is torn down, as on a
            // configuration change.
            screen.saveInstanceState(state).pause().stop().destroy();
            // Rebuilt with the same intent and the saved state, so the fragments come back from
            // that state under their tags.
            screen = Robolectric.buildActivity(RankActivity.class, next).setup(state);
            // rank is the destroyed screen, used here only for the tag of index 1.
            assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag(rank.getFragmentTag(1)).isHidden());
        } finally {
            if (screen != null) screen.pause().stop().destroy();
            main.pause().stop().destroy();
            ShadowChoreographer.setPaused(false);
        }
    }
}
