package com.raltavik.tinkme.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.raltavik.tinkme.R;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.model.remote.NamedPairBean;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.network.api.ApiSubscriber;
import app.pay.google2.PurchaseManager;
import app.ui.binding.ImageReviewBinding;
import app.ui.binding.PersonalInformationBinding;
import app.user.UserPrefs;
import h.a.a.a.j_2;
import h.q.a.api.ApiManager;
import h.q.a.r.a.request.OrderRequest;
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

    /** The seeded member leo buys VIP: an order, then the store's purchase reported through the app's pay flow. */
    static void vipMember() throws InterruptedException {
        SettingBean leo = SignIn.member("leo", "leo123");
        UserPrefs.getInstance().saveLoginData(leo);
        String[] order = new String[1];
        ApiManager.instance.createOrder(new OrderRequest("vip_1m", "1", leo.headline)).a(new ApiSubscriber<ResponseBean<NamedPairBean>>() {
            @Override
            public void onSuccess(ResponseBean<NamedPairBean> bean) {
                order[0] = bean.data.key;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                throw new IllegalStateException(msg);
            }
        });
        Frames.until(() -> order[0] != null);
        PurchaseManager.Holder.INSTANCE.purchaseCallback.handlePurchases(Collections.singletonList(new j_2("vip_1m", "token-" + order[0], order[0])));
        Frames.until(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.google_inapp_success)));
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
