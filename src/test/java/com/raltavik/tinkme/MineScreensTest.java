/*
 * Drives the Mine tab and the screens behind it under Robolectric, against a local server whose
 * URL is set as the tinkme.baseUrl system property before any test runs. Each test builds an
 * activity and clicks a view by id. It then takes the next started intent from the shadow and
 * builds that screen with AccountTest.open. Where a server answer changes the views, it polls with
 * idleUntil. Session state lives in the SpUtils and UserPrefs singletons, which all tests share,
 * so each test registers a fresh account, clears SpUtils.instances, or destroys its main activity
 * so that a later signed-out answer cannot clear another test's session.
 */
package com.raltavik.tinkme;

import static com.raltavik.tinkme.AccountTest.open;
import static com.raltavik.tinkme.AccountTest.text;
import static server.Await.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.raltavik.tinkme.home.activity.RankActivity;
import com.raltavik.tinkme.login.activity.LoginActivity;
import com.raltavik.tinkme.mine.activity.BlockedListActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.EditInformationActivity;
import com.raltavik.tinkme.mine.activity.LinkThirdActivity;
import com.raltavik.tinkme.mine.activity.PaymentHistoryActivity;
import com.raltavik.tinkme.mine.activity.SettingActivity;
import com.raltavik.tinkme.mine.activity.SystemNotificationActivity;
import com.raltavik.tinkme.mine.activity.UploadAvatarActivity;
import com.raltavik.tinkme.mine.activity.UserInfoActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.mine.activity.VisitorActivity;
import com.raltavik.tinkme.relation.activity.RelationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.user.UserPrefs;
import app.user.manager.CallbackManager;
import app.user.manager.SpUtils;
import server.SignIn;

/** The Mine tab and the screens behind it: its rows, Settings' switch user, the blocked list, the linked accounts. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @BeforeClass
    public static void startServer() {
        // Set once before any activity is built, so every screen below talks to the address that
        // Server.start returns.
        System.setProperty("tinkme.baseUrl", server.Server.start());
    }

    /** Settings' row of the given id; returns the screen that it opens. */
    static <T extends Activity> T fromSettings(int rowId, Class<T> screen) {
        // A fresh Settings screen on each call, so a repeated call reopens the target screen and
        // reloads it from the server; the linked-accounts test relies on this.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(rowId).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only the one that this
        // click started.
        return open(screen, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void mineTabShowsNameAndIdAndEachRowOpensItsScreen() throws InterruptedException {
        // AccountTest.register supplies the launch intent for a newly registered account, so the
        // header has a session id to show.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, AccountTest.register()).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tab_mine).performClick();
        // The registered account's string id, read from the preferences the app writes; for an id
        // of 10005 the header reads "User10005" and the id line "ID: 10005".
        String id = SpUtils.getInstance().preferences.getString("userStringId", "");
        // The name is filled from a server answer after the tab opens, so it is polled rather than
        // asserted at once.
        idleUntil(() -> ("User" + id).equals(text(main, R.id.tv_name)));
        assertEquals("ID: " + id, text(main, R.id.tv_id));

        // Each pair is a clickable view id and the activity it must start; three rows lead to
        // RelationActivity and are told apart only by the index extra checked below.
        Object[][] rows = {{R.id.iv_headerImg, UploadAvatarActivity.class}, {R.id.llt_name, EditInformationActivity.class},
                {R.id.rl_edit_info, EditInformationActivity.class}, {R.id.ll_diamonds, DiamondsActivity.class},
                {R.id.ll_member, VipActivity.class}, {R.id.ll_ranking, RankActivity.class},
                {R.id.ll_buddy, RelationActivity.class}, {R.id.ll_attention, RelationActivity.class},
                {R.id.ll_fans, RelationActivity.class}, {R.id.rl_pay_history, PaymentHistoryActivity.class},
                {R.id.rl_setting, SettingActivity.class}, {R.id.rl_visitors, VisitorActivity.class},
                {R.id.rlt_notify, SystemNotificationActivity.class}, {R.id.tv_mine_login, LinkThirdActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // Consumes the intent this click started, so each row is checked against its own
            // intent and never against one left over from an earlier row.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            if (row[1] == RelationActivity.class) {
                // the tab that the relation screen opens on: 0 buddies, 1 following, 2 fans
                assertEquals((int) row[0] == R.id.ll_buddy ? 0 : (int) row[0] == R.id.ll_attention ? 1 : 2,
                        opened.getIntExtra("intent_key_index", -1));
            }
        }
        // a main page left open would log out whichever later test's session is stored, on a signed-out answer
        screen.pause().stop().destroy();
    }

    @Test
    public void switchUserClearsTheSessionAndOpensTheLoginScreen() throws InterruptedException {
        // Drops the cached preference stores, so the saved login lands in a fresh store and not in
        // one left by an earlier test.
        SpUtils.instances.clear();
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        // AccountTest.switchUser returns the intent that Settings' switch user starts; open builds
        // the login screen from it.
        LoginActivity login = open(LoginActivity.class, AccountTest.switchUser());
        // Once the session is cleared, both tokens read back as empty strings, not null.
        assertEquals("", UserPrefs.getInstance().getAccessToken());
        assertEquals("", UserPrefs.getInstance().getImId());
        // the account stays offered for the next sign-in
        assertEquals("10001", text(login, R.id.et_accountNumber));
    }

    @Test
    public void blockedUserIsListedAndUnblocked() throws InterruptedException {
        // A fresh account, so its blocked list starts empty and the single row expected below can
        // only be this block.
        AccountTest.register();
        // Mira (10003) blocked through the app's block call, as the report popup sends it
        boolean[] blocked = {false};
        // The one-element array lets the anonymous callback set a flag the test can read; onError
        // leaves it false, so the wait does not pass when the block fails.
        CallbackManager.getInstance().requestString("test", "10003", new CallbackManager.StringCallback() {
            public void onSuccess(String userId) {
                blocked[0] = true;
            }

            public void onError(int code, String msg) {
            }
        });
        idleUntil(() -> blocked[0]);

        BlockedListActivity list = fromSettings(R.id.rl_block_list, BlockedListActivity.class);
        idleUntil(() -> list.adapter.getData().size() == 1);
        RecyclerView rows = list.findViewById(R.id.rv_block_list);
        // A list that is not in a laid-out window has no children; measuring it and laying it out
        // at 480 by 800 binds the first row, so getChildAt(0) returns it.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.getChildAt(0);
        assertEquals("Mira", ((TextView) row.findViewById(R.id.tv_block_nickname)).getText().toString());
        // The unblock goes to the server, and the adapter empties only after the answer arrives,
        // hence the wait.
        row.findViewById(R.id.tv_unblock).performClick();
        idleUntil(() -> list.adapter.getData().isEmpty());

        // A second screen loads the list from the server again, so the empty-state text proves the
        // unblock was stored and not only removed from the first screen's adapter.
        BlockedListActivity again = fromSettings(R.id.rl_block_list, BlockedListActivity.class);
        String empty = again.getString(R.string.page_state_empty);
        idleUntil(() -> empty.equals(again.pageStateView.messageView.getText().toString()));
    }

    /** Taps the provider's row and, when it opens a sign-in screen, answers it; waits for the row's state label. */
    static void tapProvider(UserInfoActivity account, int rowId, int labelId, Intent signInResult, int toast, int label) throws InterruptedException {
        // Clears earlier toasts, so the latest toast checked below comes from this tap.
        ShadowToast.reset();
        account.findViewById(rowId).performClick();
        if (signInResult != null) {
            // Returns RESULT_OK with the given data to the intent the tap started, as if the
            // provider's sign-in screen answered; with a null result no sign-in screen is
            // answered, which is the unlink case.
            shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivity(), Activity.RESULT_OK, signInResult);
        }
        // the label and the toast change in one answer: a toast alone may be another screen's
        idleUntil(() -> account.getString(toast).equals(ShadowToast.getTextOfLatestToast())
                && account.getString(label).equals(text(account, labelId)));
    }

    @Test
    public void googleAndFacebookAreLinkedAndUnlinked() throws InterruptedException {
        // A fresh account starts with neither provider linked, so both labels first read the link
        // text.
        AccountTest.register();
        UserInfoActivity account = fromSettings(R.id.rl_userInfo, UserInfoActivity.class);
        idleUntil(() -> account.getString(R.string.link).equals(text(account, R.id.tv_linkStateGG)));
        assertEquals(account.getString(R.string.link), text(account, R.id.tv_linkStateFB));
        // GoogleSignIn.signInResult and FacebookActivity.signIn build the result data that each
        // provider's sign-in screen would return.
        tapProvider(account, R.id.rl_GG, R.id.tv_linkStateGG, GoogleSignIn.signInResult("eve@example.com"), R.string.link_success, R.string.unlink);
        tapProvider(account, R.id.rl_FB, R.id.tv_linkStateFB, FacebookActivity.signIn("fb-eve"), R.string.link_success, R.string.unlink);

        // reopened, the screen shows both linked, as the server keeps them
        UserInfoActivity again = fromSettings(R.id.rl_userInfo, UserInfoActivity.class);
        idleUntil(() -> again.getString(R.string.unlink).equals(text(again, R.id.tv_linkStateGG)));
        assertEquals(again.getString(R.string.unlink), text(again, R.id.tv_linkStateFB));
        // Unlinking opens no sign-in screen, so no result is passed and only the toast and label
        // are awaited.
        tapProvider(again, R.id.rl_GG, R.id.tv_linkStateGG, null, R.string.unlink_success, R.string.link);
        tapProvider(again, R.id.rl_FB, R.id.tv_linkStateFB, null, R.string.unlink_success, R.string.link);

        // A third screen, loaded from the server again, must show both providers unlinked.
        UserInfoActivity last = fromSettings(R.id.rl_userInfo, UserInfoActivity.class);
        idleUntil(() -> last.getString(R.string.link).equals(text(last, R.id.tv_linkStateFB)));
        assertEquals(last.getString(R.string.link), text(last, R.id.tv_linkStateGG));
    }
}
