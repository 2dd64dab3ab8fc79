/*
 * Each test opens MainActivity with Anna's login stored and frames paused, taps the home tab and
 * reads tabs[1] as the Live tab. It then waits until the anchor list's first row and the country
 * strip's third row are bound, because the tests click exactly those. The row helper returns null
 * until a row is bound, which lets Await.until poll it while the lists load. After each test the
 * activity is destroyed and frames resume.
 */
package app.match.fragment5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.VipActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.model.UserDetail;
import app.user.UserPrefs;
import server.Await;
import server.Server;
import server.SignIn;

/** The Live tab of a signed-in member without VIP: its anchors, the country strip, saying hi and the message that follows. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
    /**
     * Kept so close() can take the activity through pause, stop and destroy.
     */
    ActivityController<MainActivity> screen;
    HomePageFragment tab;

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any login or list request reaches it.
        Server.start();
    }


    /**
     * position is an adapter position, not a child index; null means the row is not bound yet.
     */
    static View row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    @Before
    public void openTheLiveTab() throws InterruptedException {
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        // Frame callbacks such as animations run only when the clock is moved on; close() turns
        // them back on.
        ShadowChoreographer.setPaused(true);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.tab_home).performClick();
        tab = (HomePageFragment) screen.get().tabs[1];
        Await.until(() -> row(tab.anchorRecycler, 0, R.id.iv_hi) != null && row(tab.countryRecycler, 2, R.id.tv_countryName) != null);
    }

    @After
    public void close() {
        // The activity is ended before frames are resumed.
        screen.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void listsTheOtherAnchorsAndTheCountryStripAsksForVip() throws InterruptedException {
        // without VIP the list keeps to the member's own country (US), where the signed-in anchor (Anna) is not listed
        assertEquals("US", tab.keyword);
        assertEquals(1, tab.anchorAdapter.getData().size());
        // The one anchor left carries "Sofia" in category.
        assertEquals("Sofia", tab.anchorAdapter.getData().get(0).category);
        // a country of the strip is for VIP members: the VIP screen opens, the list keeps all countries
        tab.countryRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Await.until(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        // The match tab's filter sends the same fromType "6" in MatchTabTest.
        assertEquals("6", next.getStringExtra("fromType"));
        // The picked country is not applied without VIP, so keyword stays "US".
        assertEquals("US", tab.keyword);
    }

    @Test
    public void sayingHiTurnsTheButtonIntoAMessageThatOpensTheChat() throws InterruptedException {
        row(tab.anchorRecycler, 0, R.id.iv_hi).performClick();
        // The hi click's answer changes the buttons asynchronously, so the test polls until iv_msg
        // shows.
        Await.until(() -> row(tab.anchorRecycler, 0, R.id.iv_msg).getVisibility() == View.VISIBLE);
        assertEquals(screen.get().getString(R.string.hi_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(tab.anchorRecycler, 0, R.id.iv_hi).getVisibility());

        row(tab.anchorRecycler, 0, R.id.iv_msg).performClick();
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        // talk_user carries the peer as JSON; Gson turns it back into a UserDetail with identifier
        // 10004, city Sofia and job en.
        UserDetail peer = new Gson().fromJson(next.getStringExtra("talk_user"), UserDetail.class);
        assertEquals("10004", peer.identifier);
        assertEquals("Sofia", peer.city);
        assertEquals("en", peer.job);
    }

    /** A refresh still under way when the country changes: its late answer counts no page, so loading more asks for page 2. */
    @Test
    public void aLateAnswerForTheCountryLeftCountsNoPage() throws InterruptedException {
        // Starts a refresh for US; the next line switches to IN before that answer arrives.
        tab.refreshLayout.autoRefresh();
        HomePageFragment.onCountryPicked(tab, true, "IN", 0);
        // Mira is the one anchor served for IN.
        Await.until(() -> tab.anchorAdapter.getData().size() == 1 && "Mira".equals(tab.anchorAdapter.getData().get(0).category));
        // Fifty rounds of 10 ms sleep and a looper idle give the late US answer about half a
        // second of wall time to arrive and be handled.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Page 2 is the next page after IN's first one; the late US answer must not move it.
        assertEquals(2, tab.page);
    }
}
