package com.raltavik.tinkme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raltavik.tinkme.base.MiloWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The entrance's agreement links open the web page screen with their titles, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {

    void opensPage(int linkId, String title) {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        entrance.findViewById(linkId).performClick();
        Intent page = shadowOf(entrance).getNextStartedActivity();
        assertEquals(MiloWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));

        MiloWebViewActivity web = Robolectric.buildActivity(MiloWebViewActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getStringExtra("web_url"), shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.iv_backUp).performClick();
        assertTrue(web.isFinishing());
        assertTrue(!entrance.isFinishing());
    }

    @Test
    public void userAgreementLink() {
        opensPage(R.id.tv_PrivacyAgreement, "User Agreement");
    }

    @Test
    public void privacyPolicyLink() {
        opensPage(R.id.tv_PrivacyPolicy, "Privacy Policy");
    }
}
