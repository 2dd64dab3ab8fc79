/*
 * Drives the Me tab's screens in Robolectric against a local test server: the relation lists, the
 * system notices, the visitors, the user level and the payment history. Before each test the
 * seeded member's login is saved and a bare host activity is built. Each screen is started from
 * that host through its own start method, and opened turns the intent the host recorded into the
 * real activity. Server answers arrive asynchronously, so every check first waits with until on
 * the screen's loaded data. Only then does rows measure and lay out the RecyclerView at a fixed
 * 720x1280, so that its rows exist as children.
 */
package com.raltavik.tinkme.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.until;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.mine.activity.PaymentHistoryActivity;
import com.raltavik.tinkme.mine.activity.SystemNotificationActivity;
import com.raltavik.tinkme.mine.activity.UserLevelActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.mine.activity.VisitorActivity;
import com.raltavik.tinkme.relation.activity.RelationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.relation.ui.RelationFragment;
import app.ui.binding.ActivityPaymentHistoryBinding;
import app.ui.binding.ActivitySystemNotificationBinding;
import app.ui.binding.ActivityUserLevelBinding;
import app.ui.binding.RecyclerLayoutBinding;
import app.user.UserPrefs;
import h.q.a.api.ApiManager;
import h.q.a.r.a.request.OrderRequest;
import server.Member;
import server.Server;
import server.SignIn;

/** The Me tab's screens, opened as its rows open them, for the seeded member Anna (not VIP). */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    /**
     * A bare activity rebuilt before every test; screens are started from it so that its shadow
     * records the intent opened picks up.
     */
    Activity host;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, before any test signs in, so the screens' requests have a
        // server to reach.
        Server.start();
    }

    @Before
    public void signIn() throws InterruptedException {
        // The login is saved before the host is built, so every screen opened afterwards reads the
        // seeded member's session.
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }


    /** The screen that the host's last start opened. */
    <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity takes the latest recorded intent off the host's shadow, so each
        // start is consumed once; a second call with no new start gets no intent to build from.
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The list's rows, laid out as on a 720x1280 screen. */
    static List<View> rows(RecyclerView list) {
        // Nothing lays the list out in these tests, so it is measured with exact 720 by 1280 specs
        // and laid out, which makes the RecyclerView bind and attach as many rows as fit; rows
        // that would fall below 1280 px are not children and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<View> rows = new ArrayList<>();
        // Only attached children are collected, in display order, so index 0 is the topmost
        // visible row.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Reads the tv_name text of each laid-out row of a relations fragment's list, top to bottom,
     * so the result can be compared with an expected list in order.
     */
    static List<String> names(RelationFragment list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list.binding.listView)) {
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void relationListsComeFromTheFollowsAndFollowingSomeoneBackMakesAFriend() throws InterruptedException {
        RelationActivity.start(host, 2);
        RelationActivity screen = opened(RelationActivity.class);
        // The casts rely on the activity's fragments list holding the friends, following and fans
        // fragments at indexes 0, 1 and 2.
        RelationFragment friends = (RelationFragment) screen.fragments.get(0);
        RelationFragment following = (RelationFragment) screen.fragments.get(1);
        RelationFragment fans = (RelationFragment) screen.fragments.get(2);
        // Each fragment loads on its own, so the test waits for all three relations lists to be
        // non-null before reading any rows.
        until(() -> fans.relations != null && friends.relations != null && following.relations != null);
        assertEquals(List.of("Lucia", "Mira"), names(fans));
        assertEquals(List.of("Mira"), names(following));
        assertEquals(List.of("Mira"), names(friends));

        // Lucia follows Anna, who follows her back from the fans list: a friend now, until Anna unfollows her again
        View lucia = rows(fans.binding.listView).get(0);
        // A fan the member does not follow yet shows no unfollow control, only follow.
        assertEquals(View.GONE, lucia.findViewById(R.id.tv_unfollow).getVisibility());
        lucia.findViewById(R.id.tv_follow).performClick();
        // The follow goes to the server asynchronously; the first relation's featured flag turning
        // true is the sign its answer was applied, and the friends refresh comes only after it so
        // that it can't run ahead of the follow.
        until(() -> fans.relations.get(0).featured);
        friends.refreshRelations();
        // The wait is on the data size, because names reads rows that exist only once the new data
        // is bound.
        until(() -> friends.relations.size() == 2);
        assertEquals(List.of("Lucia", "Mira"), names(friends));
        // The rows are fetched again because the adapter may have rebound after the follow; the
        // unfollow control on the same first row reverses it.
        rows(fans.binding.listView).get(0).findViewById(R.id.tv_unfollow).performClick();
        until(() -> !fans.relations.get(0).featured);
        friends.refreshRelations();
        until(() -> friends.relations.size() == 1);
        assertEquals(List.of("Mira"), names(friends));
    }

    @Test
    public void systemNotificationsListTheNoticesAndTheVipLinkOpensTheVipScreen() throws InterruptedException {
        SystemNotificationActivity.start(host);
        SystemNotificationActivity screen = opened(SystemNotificationActivity.class);
        RecyclerView list = ((ActivitySystemNotificationBinding) screen.binding).recyclerView;
        // The adapter is set only once the notices arrive, so its presence is the readiness
        // signal.
        until(() -> list.getAdapter() != null);
        List<View> rows = rows(list);
        // Exactly two notices are laid out, and the second carries the link text.
        assertEquals(2, rows.size());
        TextView vip = rows.get(1).findViewById(R.id.tv_system_content);
        assertTrue(vip.getText().toString().contains("become a VIP"));
        // a touch on the middle of the link: the text's movement method hands it to the span under the finger
        int middle = vip.getText().toString().indexOf("become a VIP") + 6;
        Layout layout = vip.getLayout();
        int line = layout.getLineForOffset(middle);
        // The character's horizontal position in the layout plus the left padding turns layout
        // coordinates into the view's own coordinates.
        float x = vip.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle);
        // The vertical middle of that line plus the top padding; for example a line from 0 to 40
        // under 10 px of padding gives y = 30.
        float y = vip.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form the tap that the text's movement
        // method receives.
        vip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        vip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The span's click starts the VIP screen from the notification screen, so that screen's
        // own shadow, not the host's, records the intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void visitorsShowButOpenTheVipScreenForAMemberWithoutVip() throws InterruptedException {
        VisitorActivity.start(host);
        VisitorActivity screen = opened(VisitorActivity.class);
        RecyclerView list = ((RecyclerLayoutBinding) screen.binding).recyclerView;
        // At least two visitors must be loaded before the rows are laid out, so the first row is
        // bound to real data.
        until(() -> screen.adapter.getData().size() >= 2);
        List<View> rows = rows(list);
        assertEquals("Sofia", ((TextView) rows.get(0).findViewById(R.id.tv_visitorName)).getText().toString());
        // For this member, tapping the first visitor row starts the VIP screen, as the next
        // assertion checks.
        rows.get(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userLevelShowsTheLevelTableAndTheMembersLevel() throws InterruptedException {
        // Started with a plain explicit intent rather than a start helper; opened still finds it
        // on the host's shadow.
        host.startActivity(new Intent(host, UserLevelActivity.class));
        UserLevelActivity screen = opened(UserLevelActivity.class);
        ActivityUserLevelBinding view = (ActivityUserLevelBinding) screen.binding;
        // The level table arrives from the server, so the wait is on the adapter's data before
        // counting rows.
        until(() -> screen.levelAdapter.getData().size() > 0);
        // a header row, then one row per level of the seed's table
        assertEquals(6, rows(view.rvLevelTable).size());
        // The shown level text ends in the digit 0 for the seeded member.
        assertTrue(view.tvLevel.getText().toString().endsWith("0"));
        assertEquals(View.VISIBLE, view.levelProgressbar.getVisibility());
    }

    @Test
    public void paymentHistoryListsThePaidOrders() throws InterruptedException {
        // A fresh member is signed up, so the history holds only the orders this test makes.
        Member.signUp();
        Member.buy("dia_100");
        // The VIP order is only created, never paid, so the history's single row is the diamond
        // pack bought just before.
        Member.answer(ApiManager.instance.createOrder(new OrderRequest("vip_1m", "1", null)));
        PaymentHistoryActivity.start(host);
        PaymentHistoryActivity screen = opened(PaymentHistoryActivity.class);
        until(() -> screen.adapter.getData().size() > 0);
        List<View> rows = rows(((ActivityPaymentHistoryBinding) screen.binding).listView);
        assertEquals(1, rows.size());
        assertEquals("100 diamonds", ((TextView) rows.get(0).findViewById(R.id.tv_pay_history_product_name)).getText().toString());
        assertEquals("$4.99", ((TextView) rows.get(0).findViewById(R.id.tv_pay_price)).getText().toString());

        // a pull-to-refresh shows the same order once, not twice
        MiloRefreshLayout refresh = ((ActivityPaymentHistoryBinding) screen.binding).refreshLayout;
        // autoRefresh runs the same reload as a user's pull; the count must stay 1, where
        // appending the reloaded page to the shown data would give 2.
        refresh.autoRefresh();
        until(() -> !refresh.isRefreshing());
        assertEquals(1, rows(((ActivityPaymentHistoryBinding) screen.binding).listView).size());
    }
}
