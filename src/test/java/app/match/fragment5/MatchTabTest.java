package app.match.fragment5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.raltavik.tinkme.EntranceActivity;
import com.raltavik.tinkme.home.activity.MatchSuccessActivity;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.remote.ArticleBean;
import app.model.remote.WrapperBean2;
import app.model2.Ticket;
import app.ui.binding.HeartItemBinding;
import server.Await;
import server.Member;
import server.Server;

/** The match tab: the card stack from the server, its refill rule, a finger on the top card and its filter. */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The sign-in also signs the IM account in, and the screens count as shown: later tests start without either. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
        NIMClient.getService(AuthService.class).logout();
    }

    /** Lets the 2 s reload delay pass, then idles 1.5 s while an answer could come back (for a reload that must not happen). */
    static void reloadDelayPasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the 2 s reload delay pass, then runs the looper until the server's answer has brought what is awaited. */
    static void reloadDelayPasses(BooleanSupplier answered) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Await.until(answered);
    }

    /** The tab, counting the server's answers to its likes and passes (a fly-out's pass too). */
    public static class Tab extends MatchFragment {
        int answered;

        @Override
        public void showTradeDetail(WrapperBean2 model, ArticleBean articleBean) {
            answered++;
            super.showTradeDetail(model, articleBean);
        }
    }

    /**
     * Runs the main looper, without moving its clock, until the tab has had so many answers to its likes and passes: the
     * 2 s of wall time before a reload see to that in the app.
     */
    static void answered(Tab tab, int count) throws InterruptedException {
        Await.idleUntil(() -> tab.answered == count);
    }

    static Tab open() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(screen);
        FragmentActivity host = screen.get();
        Tab tab = new Tab();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The tab of a newly signed-in user after a tap on start, once the first cards came. */
    static Tab started(String email) throws InterruptedException {
        signIn(email);
        Tab tab = open();
        tab.binding.startMatchLayout.performClick();
        assertEquals(View.GONE, tab.binding.startLayout.getVisibility());
        reloadDelayPasses(() -> !tab.adapter.items.isEmpty());
        return tab;
    }

    @Test
    public void startingFillsTheStackAndAlmostEmptyStackRefills() throws InterruptedException {
        Tab tab = started("cy@example.com");
        int page = tab.adapter.items.size();
        assertTrue(page > 3);
        assertEquals(0, tab.emptyCount);
        // the top card plays its anchor's video (through the preload cache)
        Await.until(() -> tab.viewHolders.get(0).videoCard.playState == com.dueeeke.videoplayer.player.VideoView.STATE_PLAYING);

        // more than 3 cards left: no reload
        tab.onAdapterAboutToEmpty(page);
        reloadDelayPasses();
        assertEquals(page, tab.adapter.items.size());

        // two passes in a row leave 3, then 2, and each asks for a refill: the next cards are appended behind the ones
        // still shown, none of those again, and the second refill finds none left
        List<String> shown = names(tab);
        tab.binding.swipeView.flingLeft(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tab.binding.swipeView.flingLeft(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        answered(tab, 2);
        reloadDelayPasses(() -> tab.adapter.items.size() >= page);
        reloadDelayPasses();
        List<String> after = new ArrayList<>(shown.subList(2, page));
        after.addAll(shown.subList(0, 2));
        assertEquals(after, names(tab));
    }

    /** Two VIP events close together refresh twice: the first fling, cut short by the second deal, reports nothing. */
    @Test
    public void twoCloseVipEventsLeaveTheCardsDealtOnceEach() throws InterruptedException {
        MatchFragment tab = started("gy@example.com");
        List<String> dealt = names(tab);
        // flings move on only with the clock, so the second deal comes while the first fling is in flight
        ShadowChoreographer.setPaused(true);
        try {
            EventBus.getDefault().post(new Ticket());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            EventBus.getDefault().post(new Ticket());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
            // each answer comes back meanwhile, held until the next frame
            Thread.sleep(1000);
            Await.until(() -> tab.adapter.items.size() > dealt.size());
            View flying = tab.binding.swipeView.topCard;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(1000);
            Await.until(() -> tab.binding.swipeView.topCard != flying);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        reloadDelayPasses();
        assertEquals(dealt, names(tab));
    }

    /** A new start of the app drops the cards shown without telling the server: its Start is a refresh, which deals them again. */
    @Test
    public void aNewStartDealsTheCardsAgain() throws InterruptedException {
        List<String> dealt = names(started("fy@example.com"));
        closeScreens();
        MatchFragment tab = open();
        tab.binding.startMatchLayout.performClick();
        reloadDelayPasses(() -> names(tab).equals(dealt));
    }

    static List<String> names(MatchFragment tab) {
        List<String> names = new ArrayList<>();
        for (app.model.remote.ArticleBean card : tab.adapter.items) {
            names.add(card.code);
        }
        return names;
    }

    /** A like of an online user is a match: the success screen names the matched user. */
    @Test
    public void likingAnOnlineUserOpensTheMatchScreenWithHerName() throws InterruptedException {
        MatchFragment tab = started("di@example.com");
        String name = tab.adapter.items.get(0).code;
        tab.viewHolders.get(0).likeGif.performClick();
        Await.until(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(MatchSuccessActivity.class.getName(), next.getComponent().getClassName());
        // the screen's ring animation restarts itself: frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        try {
            ActivityController<MatchSuccessActivity> screen = Robolectric.buildActivity(MatchSuccessActivity.class, next).setup();
            opened.add(screen);
            HeartItemBinding binding = (HeartItemBinding) screen.get().binding;
            assertEquals("You and " + name + " like each other", binding.labelThree.getText().toString());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A match whose 2 s dialog ends after the app went to the background still opens the match screen. */
    @Test
    public void aMatchDialogEndingInTheBackgroundStillOpensTheMatchScreen() throws InterruptedException {
        MatchFragment tab = started("dk@example.com");
        // frames run only when the clock is moved on, so the dialog's 2 s pass after the app went to the background
        ShadowChoreographer.setPaused(true);
        try {
            tab.viewHolders.get(0).likeGif.performClick();
            Await.until(() -> tab.getChildFragmentManager().findFragmentByTag("showMatchConnectDialog") != null);
            opened.get(1).pause().saveInstanceState(new Bundle()).stop();
            Await.until(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        assertEquals(MatchSuccessActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger's tap at the middle of the view as it shows on the screen: it reaches whatever is drawn there. */
    static void tap(View view) {
        drag(view, 0);
    }

    /** A finger put down at the middle of the view as it shows on the screen, moved dx to the side and lifted. */
    static void drag(View view, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnTheStartWordStartsMatchingADragPassesTheCardAndATapOpensTheProfile() throws InterruptedException {
        // a user of her own: the cards still in another test's stack are not dealt again
        signIn("ed@example.com");
        MatchFragment tab = open();
        if (tab.binding.guideLayout.getVisibility() == View.VISIBLE) {
            tap(tab.binding.guideLayout);
        }
        tap(tab.binding.startMatchText);
        assertEquals(View.GONE, tab.binding.startLayout.getVisibility());
        assertEquals(View.VISIBLE, tab.binding.startLoadingLayout.getVisibility());
        reloadDelayPasses(() -> tab.adapter.items.size() > 1);

        // a finger's drag half the width to the left passes the top card, and opens nothing
        String top = tab.adapter.items.get(0).code;
        drag(tab.binding.swipeView, -tab.binding.swipeView.getWidth() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
        assertFalse(names(tab).contains(top));

        // the card's middle, away from its like button, opens the profile of the card on top
        tap(tab.binding.swipeView);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Signs a new user in through the entrance's Google sign-in, as the app does (new users are not VIP). */
    static void signIn() throws InterruptedException {
        signIn("bo@example.com");
    }

    static void signIn(String email) throws InterruptedException {
        ActivityController<EntranceActivity> screen = Robolectric.buildActivity(EntranceActivity.class).setup();
        opened.add(screen);
        EntranceActivity entrance = screen.get();
        entrance.findViewById(com.raltavik.tinkme.R.id.ll_GG).performClick();
        Intent request = shadowOf(entrance).getNextStartedActivity();
        shadowOf(entrance).receiveResult(request, Activity.RESULT_OK, GoogleSignIn.signInResult(email));
        Await.idleUntil(() -> shadowOf(entrance).getNextStartedActivity() != null);
    }

    /** The refresh drops the cards shown: the server deals that country's cards again, though all were dealt before. */
    @Test
    public void countryFilterOfAVipMemberBringsThatCountrysCards() throws InterruptedException {
        signIn("vip@example.com");
        Member.buy("vip_1m");
        Tab tab = open();
        tab.binding.startMatchLayout.performClick();
        reloadDelayPasses(() -> names(tab).contains("Lucia"));
        tab.binding.filterIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView countries = tab.filterPopup.binding.rvCountry;
        for (int i = 0; i < countries.getChildCount(); i++) {
            View row = countries.getChildAt(i);
            if ("Brazil".equals(((TextView) row.findViewById(com.raltavik.tinkme.R.id.tv_countryName)).getText().toString())) {
                row.performClick();
            }
        }
        assertEquals("BR", tab.filterPopup.selectedValue);
        // the women's tab, with ages that take in Lucia (30)
        tab.filterPopup.binding.llFemale.performClick();
        tab.filterPopup.binding.sbAge.g(25, 40);
        tab.filterPopup.binding.ivSure.performClick();
        Await.idleUntil(() -> "BR".equals(tab.filterParams.title));
        // the card shown before flies out, and Lucia (BR) is dealt
        reloadDelayPasses(() -> names(tab).equals(List.of("Lucia")));
        answered(tab, 1);
        reloadDelayPasses();
        // OK once more: Lucia is dealt again, the Lucia shown flies out, and the refill that follows brings none
        tab.binding.filterIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab.filterPopup.binding.ivSure.performClick();
        // the VIP check answers, then the refresh deals; the fly-out's pass is answered before the refill is asked for
        reloadDelayPasses();
        reloadDelayPasses();
        answered(tab, 2);
        reloadDelayPasses();
        assertEquals(List.of("Lucia"), names(tab));
    }

    @Test
    public void filterOfAUserWithoutVipOpensTheVipScreenAndKeepsTheOldFilter() throws InterruptedException {
        signIn();
        MatchFragment tab = open();
        tab.filterPopup.selectedValue = "US";
        tab.filterPopup.binding.ivSure.performClick();
        Await.idleUntil(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("fromType"));
        assertEquals("", tab.filterParams.title);
        assertEquals(tab.filterPopup.defaultValue, tab.filterPopup.selectedValue);
    }
}
