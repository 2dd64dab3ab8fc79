package com.raltavik.tinkme.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.PayActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.ui.binding.ImageReviewBinding;
import app.ui.binding.PayActivityBinding2;
import app.ui.binding.PersonalInformationBinding;
import app.ui.binding.VipPageBinding;
import app.user.UserPrefs;
import h.a.a.a.c;
import server.Frames;
import server.Server;
import server.SignIn;

/** A VIP member opens another user's photo from her profile in the image viewer and swipes on to the next. */
@RunWith(RobolectricTestRunner.class)
public class ImageReviewTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /** The seeded member leo buys VIP as the app sells it: a plan of the VIP screen, paid on Google Play (the test's own call to the billing stand-in). */
    static void vipMember() throws InterruptedException {
        UserPrefs.getInstance().saveLoginData(SignIn.member("leo", "leo123"));
        c.launched = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VipActivity.start(host, "2");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView plans = ((VipPageBinding) vip.binding).recyclerView;
        Frames.until(() -> vip.vipAdapter.getItemCount() > 0);
        plans.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        plans.layout(0, 0, 720, plans.getMeasuredHeight());
        plans.getChildAt(0).performClick();
        ((VipPageBinding) vip.binding).btnContinue.performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        ((PayActivityBinding2) pay.binding).confirmButton.performClick();
        Frames.until(() -> c.launched != null);
        c.completePurchase(c.launched.b.a(), c.launched.a);
        Frames.until(() -> ShadowToast.showedToast(pay.getString(R.string.google_inapp_success)));
    }

    @Test
    public void swipingShowsTheUsersNextPhoto() throws InterruptedException {
        // the profile's call animation restarts itself: frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        try {
            vipMember();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            PersonalInfoActivity.start(host, "10004");
            ActivityController<PersonalInfoActivity> profile = Robolectric.buildActivity(PersonalInfoActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup();
            PersonalInformationBinding page = (PersonalInformationBinding) profile.get().binding;
            Frames.until(() -> page.rvPhoto.findViewHolderForAdapterPosition(1) != null);
            // a VIP member's photos are unmasked: a tap on the second opens all three there
            page.rvPhoto.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
            Intent viewer = shadowOf(profile.get()).getNextStartedActivity();
            ActivityController<ImageReviewActivity> screen = Robolectric.buildActivity(ImageReviewActivity.class, viewer).setup();
            ImageReviewBinding binding = (ImageReviewBinding) screen.get().binding;
            assertEquals("2/3", binding.positionText.getText().toString());

            Frames.until(() -> binding.viewPager.getWidth() > 0);
            binding.viewPager.beginFakeDrag();
            binding.viewPager.fakeDragBy(-binding.viewPager.getWidth() * 0.6f);
            binding.viewPager.endFakeDrag();
            Frames.until(() -> binding.viewPager.getScrollState() == 0);
            assertEquals("3/3", binding.positionText.getText().toString());
            screen.pause().stop().destroy();
            profile.pause().stop().destroy();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}
