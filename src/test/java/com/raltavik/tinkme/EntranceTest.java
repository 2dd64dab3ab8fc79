/*
 * Covers the entrance screen's social sign-in and its agreement link. signInThrough clicks a
 * provider choice, feeds the captured sign-in intent an OK result, and waits while the server
 * answers for the next screen. The entrance must finish once that screen starts. A new account
 * goes to the profile form and then the avatar step, and a second sign-in with the same account
 * goes straight to the main page. opensPage checks that the link's intent carries the title and
 * URL, that the web screen shows and loads them, and that its back button closes only that screen.
 */
package com.raltavik.tinkme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.raltavik.tinkme.base.MiloWebViewActivity;
import com.raltavik.tinkme.login.activity.AddUserInfoActivity;
import com.raltavik.tinkme.login.activity.UpdateUserAvatarActivity;

import app.user.UserPrefs;
import app.user.manager.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The entrance: Google and Facebook sign-up through their stand-ins store a session and open the profile form, whose
 * answers complete the profile (the next sign-in opens the main page); the agreement link opens the web page screen
 * with its title, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {

    @BeforeClass
    public static void startServer() {
        // Sets the server base URL before any activity reads it.
        System.setProperty("tinkme.baseUrl", server.Server.start());
    }

    /** Signs in through the sign-in screen that the given choice opens; returns the screen opened next. */
    static Intent signInThrough(int choiceId, Intent result) throws InterruptedException {
        // Clears cached SpUtils instances, so the stored session comes only from this sign-in.
        SpUtils.instances.clear();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        entrance.findViewById(choiceId).performClick();
        Intent signIn = shadowOf(entrance).getNextStartedActivity();
        // Returns the result to the entrance as if the provider's own screen had finished with
        // RESULT_OK.
        shadowOf(entrance).receiveResult(signIn, Activity.RESULT_OK, result);
        Intent next = MainPageTest.nextScreen(entrance);
        // The entrance closes itself once it starts the next screen, so back cannot return to it.
        assertTrue(entrance.isFinishing());
        return next;
    }

    @Test
    public void googleSignUpCompletesTheProfileThenSignsInToTheMainPage() throws InterruptedException {
        Intent next = signInThrough(R.id.ll_GG, GoogleSignIn.signInResult("ann@example.com"));
        AddUserInfoActivity profile = AccountTest.open(AddUserInfoActivity.class, next);
        // Choosing the female header sets the gender that the profile later stores as status 2.
        profile.findViewById(R.id.iv_femaleHeaderImg).performClick();
        profile.findViewById(R.id.bt_matching).performClick();
        UpdateUserAvatarActivity avatar = AccountTest.open(UpdateUserAvatarActivity.class, MainPageTest.nextScreen(profile));
        avatar.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), MainPageTest.nextScreen(avatar).getComponent().getClassName());
        // the age that the wheel showed (its first row) and the gender chosen
        assertEquals(18, UserPrefs.getInstance().getUserInfo().rank);
        assertEquals("2", UserPrefs.getInstance().getUserInfo().status);

        // The profile is now complete, so signing in again with the same account skips the form.
        next = signInThrough(R.id.ll_GG, GoogleSignIn.signInResult("ann@example.com"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void facebookSignUpOpensTheProfileForm() throws InterruptedException {
        Intent next = signInThrough(R.id.ll_FB, FacebookActivity.signIn("fb-user-1"));
        assertEquals(AddUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A Facebook sign-up already stores a non-empty access token before the profile form is
        // filled.
        assertTrue(!UserPrefs.getInstance().getAccessToken().isEmpty());
    }

    void opensPage(int linkId, String title) {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        entrance.findViewById(linkId).performClick();
        Intent page = shadowOf(entrance).getNextStartedActivity();
        assertEquals(MiloWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));

        MiloWebViewActivity web = Robolectric.buildActivity(MiloWebViewActivity.class, page).setup().get();
        // Lets the web screen finish setting its title and loading its URL before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The WebView's last loaded URL must be the intent's web_url extra.
        assertEquals(page.getStringExtra("web_url"), shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.iv_backUp).performClick();
        assertTrue(web.isFinishing());
        // Back closes only the web screen; the entrance stays open beneath it.
        assertTrue(!entrance.isFinishing());
    }

    @Test
    public void userAgreementLink() {
        opensPage(R.id.tv_PrivacyAgreement, "User Agreement");
    }
}
