package com.raltavik.tinkme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.raltavik.tinkme.base.MiloWebViewActivity;

import app.user.UserPrefs;
import app.user.manager.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The entrance: Google sign-in through the stand-in reaches the main page with a stored session; the
 * agreement links open the web page screen with their titles, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("tinkme.baseUrl", server.Server.start());
    }

    @Test
    public void googleSignInOpensTheMainPage() throws InterruptedException {
        SpUtils.instances.clear();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        entrance.findViewById(R.id.ll_GG).performClick();
        Intent signIn = shadowOf(entrance).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        shadowOf(entrance).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.signInResult("ann@example.com"));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(entrance).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entrance.isFinishing());
        assertTrue(!UserPrefs.getInstance().getAccessToken().isEmpty());
    }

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
