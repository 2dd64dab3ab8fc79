package app.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.LoginHelper;
import app.message.attachment.GiftAttachment;
import app.model.UserDetail;
import app.model.remote.SettingBean;
import server.Member;
import server.Server;

/** The chat's gift picker, for a new VIP member who bought 100 diamonds: a Rose (10) goes out, a Crown (200) is too dear. */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @After
    public void reset() {
        NimServer.reset();
        ShadowChoreographer.setPaused(false);
    }

    /** Moves the clock on in small steps (the chat's call button rings on) until done holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }

    static View giftCell(GiftDialog dialog, int index) {
        RecyclerView page = ((View) dialog.binding.viewPager.getChildAt(0)).findViewById(R.id.recyclerView);
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 600);
        return page.getChildAt(index);
    }

    @Test
    public void giftGoesOutAndLowersTheBalanceAndOneTooDearOpensTheStore() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        SettingBean me = Member.signUp();
        Member.buy("vip_1m");
        Member.buy("dia_100");
        LoginHelper.login2(me.child.region, me.headline, new RequestCallback<LoginInfo>() {
            public void onSuccess(LoginInfo info) { }
            public void onFailed(int code) { }
            public void onException(Throwable e) { }
        });
        UserDetail lucia = new UserDetail();
        lucia.identifier = "10002";
        lucia.nickName = "10002";
        lucia.job = "pt";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalkActivity.launch(host, lucia);
        TalkActivity chat = Robolectric.buildActivity(TalkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        chat.findViewById(R.id.iv_gift).performClick();
        until(() -> chat.getSupportFragmentManager().findFragmentByTag("giftDialog") != null);
        GiftDialog dialog = (GiftDialog) chat.getSupportFragmentManager().findFragmentByTag("giftDialog");
        until(() -> dialog.giftPages.size() > 0 && "100".equals(dialog.binding.titleText.getText().toString()));
        giftCell(dialog, 0).performClick();
        dialog.binding.actionText.performClick();
        until(() -> chat.messageAdapter.messages.size() > 0);
        GiftAttachment sent = (GiftAttachment) chat.messageAdapter.messages.get(0).getAttachment();
        assertEquals("Rose", sent.giftName);
        assertEquals(1, sent.giftId);
        assertEquals(Long.parseLong(me.child.region), sent.senderId);

        chat.findViewById(R.id.iv_gift).performClick();
        until(() -> chat.getSupportFragmentManager().findFragmentByTag("giftDialog") != dialog);
        GiftDialog again = (GiftDialog) chat.getSupportFragmentManager().findFragmentByTag("giftDialog");
        until(() -> again.giftPages.size() > 0 && "90".equals(again.binding.titleText.getText().toString()));
        giftCell(again, 2).performClick();
        again.binding.actionText.performClick();
        until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(DiamondsActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
