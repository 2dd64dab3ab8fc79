/*
 * Signs in a seeded member and makes her VIP by buying a plan through the VIP and pay screens. It
 * then opens user 10004's profile, taps the second photo and drags the image viewer one page on,
 * expecting the label to go from 2/3 to 3/3. The Screens rule builds each activity and closes them
 * after the test. Choreographer frames are paused so that repeating animations cannot keep the
 * looper busy, and Await.until polls each asynchronous step.
 */
package com.raltavik.tinkme.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.PayActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.ui.binding.ImageReviewBinding;
import app.ui.binding.PayActivityBinding2;
import app.ui.binding.PersonalInformationBinding;
import app.ui.binding.VipPageBinding;
import app.user.UserPrefs;
import h.a.a.a.c;
import server.Await;
import server.Screens;
import server.Server;
import server.SignIn;

/** A VIP member opens another user's photo from her profile in the image viewer and swipes on to the next. */
@RunWith(RobolectricTestRunner.class)
public class ImageReviewTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /** The screens close, and the frames run again, whatever the test's outcome. */
    @Rule
    public final Screens screens = new Screens();

    /** The seeded member leo buys VIP as the app sells it: a plan of the VIP screen, paid on Google Play (the test's own call to the billing stand-in). */
    void vipMember(Activity host) throws InterruptedException {
        // Cleared first, so the wait below can only pass on a value set by this purchase.
        c.launched = null;
        // Records a started intent on the host; screens.open builds the VIP screen from it.
        VipActivity.start(host, "2");
        VipActivity vip = screens.open(VipActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView plans = ((VipPageBinding) vip.binding).recyclerView;
        // The plan list fills from a server answer, so it must have items before it is laid out.
        Await.until(() -> vip.vipAdapter.getItemCount() > 0);
        // Measured at exactly 720 px wide and at most 1280 px high, then laid out at its measured
        // height, so the first plan row exists to click.
        plans.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        plans.layout(0, 0, 720, plans.getMeasuredHeight());
        // Picks the first plan before Continue, so the pay screen opens for that plan.
        plans.getChildAt(0).performClick();
        ((VipPageBinding) vip.binding).btnContinue.performClick();
        PayActivity pay = screens.open(PayActivity.class, shadowOf(vip).getNextStartedActivity());
        ((PayActivityBinding2) pay.binding).confirmButton.performClick();
        // the store's flow ends "cancelled" (its popup closed), then the store reports the purchase
        Await.until(() -> c.launched != null);
        closePopup();
        c.completePurchase(c.launched.b.a(), c.launched.a);
        // The success toast shows that the app accepted the purchase; its popup is closed next so
        // that its countdown stops.
        Await.until(() -> ShadowToast.showedToast(pay.getString(R.string.google_inapp_success)));
        closePopup();
    }

    /** Closes the pay screen's popup once it shows, which stops its countdown. */
    static void closePopup() throws InterruptedException {
        // Both checks are needed: getLatestPopupWindow is null before any popup, and a dismissed
        // popup from earlier may still be the latest.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
    }

    @Test
    public void swipingShowsTheUsersNextPhoto() throws InterruptedException {
        // SignIn.member builds a login answer for a seeded account, saved as the login screen
        // saves it.
        UserPrefs.getInstance().saveLoginData(SignIn.member("leo", "leo123"));
        // the pay screens' countdowns and the profile's call animation restart themselves: frames run only when the
        // clock is moved on
        ShadowChoreographer.setPaused(true);
        // A bare activity serves as the host that the static start methods launch from; no intent
        // is needed for it.
        Activity host = screens.open(Activity.class, null);
        vipMember(host);
        PersonalInfoActivity.start(host, "10004");
        PersonalInfoActivity profile = screens.open(PersonalInfoActivity.class, shadowOf(host).getNextStartedActivity());
        PersonalInformationBinding page = (PersonalInformationBinding) profile.binding;
        // The photo list fills after the profile answer arrives; adapter position 1 is the second
        // photo.
        Await.until(() -> page.rvPhoto.findViewHolderForAdapterPosition(1) != null);
        // a VIP member's photos are unmasked: a tap on the second opens all three there
        page.rvPhoto.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
        ImageReviewActivity screen = screens.open(ImageReviewActivity.class, shadowOf(profile).getNextStartedActivity());
        ImageReviewBinding binding = (ImageReviewBinding) screen.binding;
        assertEquals("2/3", binding.positionText.getText().toString());

        // A drag needs the pager laid out; at width 0 the drag distance below would be 0.
        Await.until(() -> binding.viewPager.getWidth() > 0);
        binding.viewPager.beginFakeDrag();
        // Drags left by 60% of the width, past half a page, so the pager settles on the next page
        // on release; at 720 px wide that is -432 px.
        binding.viewPager.fakeDragBy(-binding.viewPager.getWidth() * 0.6f);
        binding.viewPager.endFakeDrag();
        // Scroll state 0 is idle, so the settle animation has ended and the label shows the new
        // page.
        Await.until(() -> binding.viewPager.getScrollState() == 0);
        assertEquals("3/3", binding.positionText.getText().toString());
    }
}
