/*
 * Checks what a newly signed-up member spends diamonds on in the chat with peer 10002, using the
 * local server and NimServer. chatWithLucia signs a member up, buys the given products, signs in
 * to the IM and opens a real TalkActivity. Each test taps through a dialog and then polls with
 * until() while server and IM replies arrive. It then checks the sent attachment, the balance the
 * dialog shows or the server returns, and a preference counter. After every test, reset clears
 * NimServer and unpauses frames, so no IM session or paused choreographer carries into the next
 * test.
 */
package com.milero.michat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.until;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import app.contact.GiftDialog;
import app.contact.UnlockPhotoDialog;
import app.message.attachment.GiftAttachment;
import app.message.attachment.PhotoAttachment;
import app.model.UserDetail;
import app.model.remote.CountBean;
import app.model.remote.SettingBean;
import h.q.a.api.ApiManager;
import server.Member;
import server.Server;
import server.SignIn;

/** What a new member pays diamonds for in the chat with Lucia: gifts from the gift picker, and her private photo. */
@RunWith(RobolectricTestRunner.class)
public class ChatDiamondsTest {
    /**
     * The member from the latest chatWithLucia call, and null before it runs; its child.region is
     * both the IM account and the expected gift sender id.
     */
    SettingBean me;

    @BeforeClass
    public static void startServer() {
        // Server.start is called again later and its return value is used as the base of file
        // URLs, so repeated calls are expected.
        Server.start();
    }

    @After
    public void reset() {
        NimServer.reset();
        // Undoes the setPaused(true) in chatWithLucia; without it, later tests would run with
        // frames frozen.
        ShadowChoreographer.setPaused(false);
    }

    /** The chat with Lucia of a new member who bought the products, signed in to the IM too. */
    TalkActivity chatWithLucia(String... products) throws InterruptedException {
        // the chat's call button rings for as long as it shows: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        // A fresh account for every chat gives a known starting balance: buying dia_100 makes the
        // gift dialog's title read 100.
        me = Member.signUp();
        for (String product : products) {
            Member.buy(product);
        }
        // The IM account is the member's region and its token is the headline; the photo test
        // sends to that same region.
        SignIn.im(me.child.region, me.headline);
        UserDetail lucia = new UserDetail();
        lucia.identifier = "10002";
        lucia.nickName = "10002";
        lucia.job = "pt";
        // A bare host activity lets TalkActivity.launch build its intent, which is then captured
        // and replayed into a real TalkActivity on the next line.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalkActivity.launch(host, lucia);
        return Robolectric.buildActivity(TalkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The list's first row or cell, laid out as on a screen. */
    static View first(RecyclerView list, int index) {
        // Under Robolectric a RecyclerView has no children until it is measured and laid out;
        // exact 720x1280 specs make it bind its leading rows, so index 0 is the first cell and 2
        // the third.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(index);
    }

    static RecyclerView gifts(GiftDialog dialog) {
        // The gift grid is the RecyclerView inside the first page of the dialog's view pager.
        return ((View) dialog.binding.viewPager.getChildAt(0)).findViewById(R.id.recyclerView);
    }

    @Test
    public void giftGoesOutAndLowersTheBalanceAndOneTooDearOpensTheStore() throws InterruptedException {
        // dia_100 gives a starting balance of 100; that number is the first title the dialog must
        // show.
        TalkActivity chat = chatWithLucia("vip_1m", "dia_100");
        chat.findViewById(R.id.iv_gift).performClick();
        until(() -> chat.getSupportFragmentManager().findFragmentByTag("giftDialog") != null);
        GiftDialog dialog = (GiftDialog) chat.getSupportFragmentManager().findFragmentByTag("giftDialog");
        // Waits for both the loaded gift pages and the balance title, because clicking before the
        // pages load would find no cell.
        until(() -> dialog.giftPages.size() > 0 && "100".equals(dialog.binding.titleText.getText().toString()));
        // the cell shows the gift's name and its price in diamonds
        View rose = first(gifts(dialog), 0);
        assertEquals("Rose", ((android.widget.TextView) rose.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10", ((android.widget.TextView) rose.findViewById(R.id.tv_diamonds_num1)).getText().toString());
        // Selecting the cell and then pressing the action text sends the gift as a custom message
        // that appears in the chat's adapter.
        rose.performClick();
        dialog.binding.actionText.performClick();
        until(() -> chat.messageAdapter.messages.size() > 0);
        GiftAttachment sent = (GiftAttachment) chat.messageAdapter.messages.get(0).getAttachment();
        assertEquals("Rose", sent.giftName);
        assertEquals(1, sent.giftId);
        // The attachment carries the sender as a number, the member's region parsed as a long.
        assertEquals(Long.parseLong(me.child.region), sent.senderId);

        chat.findViewById(R.id.iv_gift).performClick();
        // The first dialog may still be registered under the same tag, so this waits for a
        // different GiftDialog instance.
        until(() -> chat.getSupportFragmentManager().findFragmentByTag("giftDialog") instanceof GiftDialog
                && chat.getSupportFragmentManager().findFragmentByTag("giftDialog") != dialog);
        GiftDialog again = (GiftDialog) chat.getSupportFragmentManager().findFragmentByTag("giftDialog");
        // The balance is now 90, because 100 minus the rose's price of 10 is 90.
        until(() -> again.giftPages.size() > 0 && "90".equals(again.binding.titleText.getText().toString()));
        // The test expects the third cell's gift to cost more than the remaining 90, so pressing
        // send opens DiamondsActivity instead of sending.
        first(gifts(again), 2).performClick();
        again.binding.actionText.performClick();
        until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(DiamondsActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unlockedPhotoShowsFromTheServerAndCostsItsPrice() throws InterruptedException {
        TalkActivity chat = chatWithLucia("dia_100");
        // The photo is sent only once the chat has its unlock info and the IM session is signed
        // in, so its arrival is handled in full.
        until(() -> chat.photoUnlockInfo != null && NimServer.account() != null);
        // Lucia sends her first photo, private
        PhotoAttachment photo = new PhotoAttachment();
        photo.photoId = "0";
        photo.isPrivate = true;
        photo.image = Server.start() + "files/p21";
        // NimServer delivers the message as if peer 10002 had sent it to the member's IM account.
        NimServer.sendAs("10002", MessageBuilder.createCustomMessage(me.child.region, SessionTypeEnum.P2P, photo));
        until(() -> chat.messageAdapter.messages.size() == 1);
        IMMessage received = chat.messageAdapter.messages.get(0);
        // The tap target is the image frame of the first row; tapping it asks for the unlock
        // dialog tagged buyPhotoDialog.
        first(chat.messageAdapter.getRecyclerViewOrNull(), 0).findViewById(R.id.fl_robot_image_out).performClick();
        until(() -> chat.getSupportFragmentManager().findFragmentByTag("buyPhotoDialog") != null);
        ((UnlockPhotoDialog) chat.getSupportFragmentManager().findFragmentByTag("buyPhotoDialog")).binding.subtitleText.performClick();

        // Once unlocked, the URL is written into the message's local extension under
        // privatePhotoUrl, so the test polls until that key appears.
        until(() -> received.getLocalExtension() != null && received.getLocalExtension().get("privatePhotoUrl") != null);
        assertEquals(Server.start() + "files/p21", received.getLocalExtension().get("privatePhotoUrl"));
        // The balance comes straight from the server through ApiManager: 100 minus 80 means the
        // unlock cost 20.
        CountBean balance = Member.answer(ApiManager.instance.getDiamondList());
        assertEquals(80, balance.count);
        // the chat counts the unlocks confirmed without VIP in its own preferences file
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("milo_im", Context.MODE_PRIVATE)
                .getInt("showUnlockPhotoDialog", 0));
    }
}
