/*
 * Covers buying as a new member: the VIP screen and the diamond store pass the chosen product to
 * the pay screen, which either launches an in-app store purchase or opens a web payment page.
 * Before each test a member registers through the app's own register call, the login is saved, and
 * the IM sign-in is awaited. Frames are paused for the whole test, and the After step closes any
 * showing popup and resumes them. The in-app path is followed through c.launched, which the setup
 * clears and the tests wait on. c.completePurchase reports a purchase, and the balance text,
 * toasts and popup texts are then checked. The web path reads the URL the payment WebView loaded
 * and fetches that page from the server.
 */
package com.raltavik.tinkme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimServer;
import com.raltavik.tinkme.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.auth.api.AuthApiHolder;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.model.remote.TimeBean;
import app.network.api.ApiSubscriber;
import app.ui.binding.DiamondsBinding;
import app.ui.binding.PayActivityBinding;
import app.ui.binding.PayActivityBinding2;
import app.ui.binding.VipPageBinding;
import app.user.UserPrefs;
import app.user.callback.ResultCallback;
import app.user.manager.MemberManager;
import h.a.a.a.c;
import h.a.a.a.g_2;
import h.a.a.a.j_2;
import h.q.a.r.a.request.ExtendedTextRequest;
import server.Await;
import server.Server;
import server.SignIn;

/**
 * Buying as a new member would: the VIP screen and the diamond store hand the chosen product to the pay screen,
 * which buys it on Google Play (the billing stand-in, which pays nothing) or opens the web payment page.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @BeforeClass
    public static void startServer() {
        // Server.start returns the server's address, stored under tinkme.baseUrl before any screen
        // or request is made.
        System.setProperty("tinkme.baseUrl", Server.start());
    }

    /** Signs a new member up (not VIP, no diamonds) through the app's own sign-up call, logged in to the IM too. */
    @Before
    public void signUp() throws InterruptedException {
        // the diamond list's banner and the pay popups' countdowns: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        // Cleared before each test, so a launch left by an earlier test can't satisfy the waits,
        // and the web test can require it to stay null.
        c.launched = null;
        // The anonymous subscriber cannot assign a local variable, so it writes into this
        // one-element array, which the test polls.
        SettingBean[] answer = new SettingBean[1];
        AuthApiHolder.instance.api.register(new ExtendedTextRequest(1995, "1")).subscribe(new ApiSubscriber<ResponseBean<SettingBean>>() {
            @Override
            public void onSuccess(ResponseBean<SettingBean> bean) {
                answer[0] = bean.data;
            }

            @Override
            public void onFailure(int code, String msg) {
                fail(msg);
            }
        });
        Await.until(() -> answer[0] != null);
        UserPrefs.getInstance().saveLoginData(answer[0]);
        // The IM sign-in takes the code and content of the registration answer; the wait after it
        // holds setup until an IM account exists.
        SignIn.im(answer[0].child.code, answer[0].content);
        Await.until(() -> NimServer.account() != null);
    }

    @After
    public void resume() {
        // a pay popup's countdown runs on a timer of its own: closing the popup stops it, so it touches no later test
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a popup that is still showing is dismissed, which stops its countdown timer.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        ShadowChoreographer.setPaused(false);
    }

    /** Taps the list's row as a user does (the list laid out as on a screen). */
    static void tapRow(RecyclerView list, int position) {
        // An AT_MOST height lets the list take only the height its rows need, and it is then laid
        // out at exactly that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // With no scroll, child index equals adapter position, so position must be a row that fits
        // on the screen.
        list.getChildAt(position).performClick();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // The class is asserted before building, so a wrong started screen fails with a clear name
        // instead of a cast error.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The diamond store as the Me tab opens it, its packs listed; a tap on the first opens the pay screen. */
    static PayActivity payForFirstDiamondPack(DiamondsActivity[] store) throws InterruptedException {
        // The store is handed back through store[0], so the caller can later read its balance and
        // check that it finishes.
        DiamondsActivity diamonds = store[0] = openStore("0");
        tapRow(((DiamondsBinding) diamonds.binding).diamondsList, 0);
        PayActivity pay = open(diamonds, PayActivity.class);
        assertEquals("100 diamonds", ((PayActivityBinding2) pay.binding).productNameText.getText().toString());
        return pay;
    }

    /** The diamond store as the Me tab opens it, once it lists its packs and shows the given balance. */
    static DiamondsActivity openStore(String balance) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiamondsActivity.start(host);
        DiamondsActivity diamonds = open(host, DiamondsActivity.class);
        TextView shown = ((DiamondsBinding) diamonds.binding).diamondsNumText;
        // Waits for exactly two packs and the given balance text: 0 for a new member, 100 after
        // one credited pack.
        Await.until(() -> diamonds.goodsAdapter.getItemCount() == 2 && balance.equals(shown.getText().toString()));
        return diamonds;
    }

    static String latestPopupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns an empty string when there is no popup or it is closed, so a length above zero
        // means a showing popup with text.
        return popup == null || !popup.isShowing() ? "" : texts(popup.getContentView());
    }

    static String texts(View view) {
        // A text view contributes its text plus a space; groups concatenate their children
        // depth-first; any other view adds nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void vipPlanBoughtOnGooglePlayEndsCancelledAndStaysUnpaid() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VipActivity.start(host, "2");
        VipActivity vip = open(host, VipActivity.class);
        Await.until(() -> vip.vipAdapter.getItemCount() == 2);
        tapRow(((VipPageBinding) vip.binding).recyclerView, 0);
        // The tap selects the first plan, which the continue button then passes on.
        assertEquals(0, vip.vipAdapter.selectedPosition);
        ((VipPageBinding) vip.binding).btnContinue.performClick();
        PayActivity pay = open(vip, PayActivity.class);
        assertEquals("VIP 1 month", ((PayActivityBinding2) pay.binding).productNameText.getText().toString());

        ((PayActivityBinding2) pay.binding).confirmButton.performClick();
        // Google Play is reached with the plan's SKU for the new order, and the user cancels there
        Await.until(() -> c.launched != null && latestPopupText().length() > 0);
        // The SKU read from c.launched must be the first plan's vip_1m.
        assertEquals("vip_1m", c.launched.b.a());
        assertEquals(pay.getString(R.string.google_inapp_failed), ShadowToast.getTextOfLatestToast());
        TimeBean[] member = new TimeBean[1];
        // The server is asked again after the cancel; visible must still be false, so the plan was
        // not granted.
        MemberManager.getInstance().fetchMember("test", new ResultCallback<TimeBean>() {
            public void onSuccess(TimeBean bean) {
                member[0] = bean;
            }

            public void onError(int code, String msg) {
                fail(msg);
            }
        });
        Await.until(() -> member[0] != null);
        assertFalse(member[0].visible);
    }

    @Test
    public void diamondsBoughtOnGooglePlayAreCreditedOnlyWhenTheStoreReportsThePurchase() throws InterruptedException {
        DiamondsActivity[] store = new DiamondsActivity[1];
        PayActivity pay = payForFirstDiamondPack(store);
        ((PayActivityBinding2) pay.binding).confirmButton.performClick();
        Await.until(() -> c.launched != null && latestPopupText().length() > 0);
        TextView balance = ((DiamondsBinding) store[0].binding).diamondsNumText;
        // The balance stays 0 until the purchase is reported.
        assertEquals("0", balance.getText().toString());

        // the test's own call: the store reports the purchase of the order's SKU
        c.completePurchase(c.launched.b.a(), c.launched.a);
        // After the report the balance reads 100, and the popup text confirms the credit.
        Await.until(() -> "100".equals(balance.getText().toString()) && latestPopupText().contains("100 diamonds added"));
        assertEquals(pay.getString(R.string.google_inapp_success), ShadowToast.getTextOfLatestToast());
        // the paySuccess message closes the purchase screens
        assertTrue(pay.isFinishing() && store[0].isFinishing());
    }

    /** Orders the first diamond pack with the card, paid on the web: the payment page's address. */
    static String webOrderOfFirstDiamondPack() throws InterruptedException {
        PayActivity pay = payForFirstDiamondPack(new DiamondsActivity[1]);
        // the second pay type, the card, is paid on the web
        tapRow(((PayActivityBinding2) pay.binding).paytypeList, 1);
        ((PayActivityBinding2) pay.binding).confirmButton.performClick();
        // The web screen starts only after the order's answer, so the wait peeks without consuming
        // the intent, leaving it for open.
        Await.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayH5Activity web = open(pay, PayH5Activity.class);
        // The address that the payment WebView last loaded.
        return shadowOf(((PayActivityBinding) web.binding).payWeb).getLastLoadedUrl();
    }

    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The page is decoded as UTF-8 so its text can be searched.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void webPaymentOpensTheProvidersPageAndTheOrderStaysUnpaid() throws Exception {
        String url = webOrderOfFirstDiamondPack();
        // The loaded address must lie under the server's pay path, and the assertion message shows
        // it on failure.
        assertTrue(url, url.startsWith(Server.start() + "pay/"));
        String page = page(url);
        assertTrue(page, page.contains("100 diamonds: $4.99") && page.contains("Status: unpaid"));
        // c.launched stays null: the web path never reached the in-app launch.
        assertEquals(null, c.launched);
    }

    @Test
    public void aStorePurchaseReportedAgainIsNotCreditedAgainNorPaysTheWebOrder() throws Exception {
        // A web order for the pack is made first, so the test can later confirm that the store
        // purchase did not pay it.
        String web = webOrderOfFirstDiamondPack();
        DiamondsActivity[] store = new DiamondsActivity[1];
        ((PayActivityBinding2) payForFirstDiamondPack(store).binding).confirmButton.performClick();
        Await.until(() -> c.launched != null && latestPopupText().length() > 0);
        TextView balance = ((DiamondsBinding) store[0].binding).diamondsNumText;
        // The returned j_2 is kept so the same object can be reported again.
        j_2 bought = c.completePurchase(c.launched.b.a(), c.launched.a);
        // the first report answered in the app (its toast, then its popup) before the toasts are cleared
        Await.until(() -> "100".equals(balance.getText().toString()) && latestPopupText().contains("100 diamonds added"));

        // the store hands the same purchase (its token) to the app again: it is refused
        ShadowToast.reset();
        // The same bought object is passed to c.current.listener a second time.
        c.current.listener.a(new g_2(0), Collections.singletonList(bought));
        // Any toast shown after the reset is the app's answer to the repeated report.
        Await.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_order_failed), ShadowToast.getTextOfLatestToast());
        // The web order still reads unpaid, so the repeated report was not applied to it.
        assertTrue(page(web).contains("Status: unpaid"));
        // openStore waits until the balance reads exactly 100, so a second credit showing 200
        // would keep it waiting and fail the test.
        openStore("100");
    }
}
