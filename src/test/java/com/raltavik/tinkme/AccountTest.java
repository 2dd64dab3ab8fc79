/*
 * Walks account flows through the app's own screens against the local server: quick registration,
 * switching user, remembered accounts, changing a password and setting one after a Google sign-up.
 * The helpers build each screen from the intent the previous screen started, asserting the target
 * class first. They wait with Await while the server answers, so every test follows the real chain
 * of screens. SpUtils caches are cleared before a sign-up or sign-in, so stored ids and passwords
 * come from this test's own flow.
 */
package com.raltavik.tinkme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.login.activity.LoginActivity;
import com.raltavik.tinkme.mine.activity.ChangePasswordActivity;
import com.raltavik.tinkme.mine.activity.SetAccountPWBActivity;
import com.raltavik.tinkme.mine.activity.SettingActivity;
import com.raltavik.tinkme.mine.activity.UserInfoActivity;
import com.raltavik.tinkme.registration.activity.RegistrationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.ui.binding.PersonalInformationBinding;
import app.user.manager.SpUtils;
import server.Await;

/**
 * Sign-up and sign-in by account: quick registration, the remembered accounts, changing and setting the password;
 * each new user signs up through the app's own screens on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startServer() {
        // The app reads its server base URL from this system property, so it must be set before
        // any activity is built.
        System.setProperty("tinkme.baseUrl", server.Server.start());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with both class names when navigation went somewhere other than the expected
        // screen, instead of building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the button and waits for the toast that answers it. */
    static String toastAfter(Activity activity, int buttonId) throws InterruptedException {
        // Clears earlier toasts so that the wait below is met only by the toast this click causes.
        ShadowToast.reset();
        activity.findViewById(buttonId).performClick();
        // idleUntil keeps the main looper running while the server replies, because the toast
        // appears only after the network callback.
        Await.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Quick registration from the entrance with the wheel and gender as they come; returns the screen opened next. */
    static Intent register() throws InterruptedException {
        // Drops the cached SpUtils instances so that the new registration does not read a previous
        // test's stored user.
        SpUtils.instances.clear();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        entrance.findViewById(R.id.ll_registration).performClick();
        RegistrationActivity form = open(RegistrationActivity.class, shadowOf(entrance).getNextStartedActivity());
        form.findViewById(R.id.bt_matching).performClick();
        // Registration calls the server, so the next screen appears only after its reply.
        return MainPageTest.nextScreen(form);
    }

    /** Settings' switch user, confirmed in its popup; returns the screen opened next. */
    static Intent switchUser() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.bt_switchUser).performClick();
        // Switching user is confirmed in a popup; the confirm button sits inside the popup's
        // content view.
        assertTrue(settings.popupHelper.popupWindow.isShowing());
        settings.popupHelper.popupWindow.getContentView().findViewById(R.id.tv_confirm).performClick();
        return MainPageTest.nextScreen(settings);
    }

    /** Signs in on the login screen with what its fields hold; asserts that the main page opens. */
    static void signIn(LoginActivity login) throws InterruptedException {
        login.findViewById(R.id.bt_login).performClick();
        // A successful sign-in always goes to MainActivity; any other screen or none fails here.
        assertEquals(MainActivity.class.getName(), MainPageTest.nextScreen(login).getComponent().getClassName());
    }

    /** The password row of the account screen (Settings, then the account row); returns the screen it opens. */
    static Intent passwordRow() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_userInfo).performClick();
        UserInfoActivity account = open(UserInfoActivity.class, shadowOf(settings).getNextStartedActivity());
        account.findViewById(R.id.rl_Change_password).performClick();
        return shadowOf(account).getNextStartedActivity();
    }

    /** The age that the user's profile page shows to others. */
    static String ageOnProfile(String userId) throws InterruptedException {
        // the page's call animation restarts itself: frames run only as the clock is moved on
        ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoActivity.start(host, userId);
        ActivityController<PersonalInfoActivity> page = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // bindingOf returns the page's binding, which is cast to reach its views.
        PersonalInformationBinding binding = (PersonalInformationBinding) PersonalInfoActivity.bindingOf(page.get());
        try {
            // The content becomes visible only once the profile has loaded from the server, so
            // reading earlier would give an empty age.
            Await.until(() -> binding.slContent.getVisibility() == View.VISIBLE);
            return binding.tvAgeSex.getText().toString();
        } finally {
            // Runs in finally, so that the page's animation is stopped and frames are unpaused
            // even when the wait or read fails.
            page.pause().stop().destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void quickRegistrationSendsTheAgeShownAndHandsOutAPasswordThatSignsInAgain() throws InterruptedException {
        assertEquals(MainActivity.class.getName(), register().getComponent().getClassName());
        // Registration stores the new user's id under userStringId, and the login screen must
        // offer that same id.
        String id = SpUtils.getInstance().preferences.getString("userStringId", "");
        LoginActivity login = open(LoginActivity.class, switchUser());
        // After switching user, the login form is filled with the registered id and a non-empty
        // generated password, so pressing sign-in alone works.
        assertEquals(id, text(login, R.id.et_accountNumber));
        assertFalse(text(login, R.id.et_password).isEmpty());
        signIn(login);
        // the wheel came up showing 25
        assertEquals("25", ageOnProfile(id));
    }

    @Test
    public void rememberedAccountSignsIn() throws InterruptedException {
        SpUtils.instances.clear();
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(first, R.id.et_accountNumber, "anna");
        type(first, R.id.et_password, "anna123");
        signIn(first);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Emptying the account field leaves only the remembered list to supply the account.
        type(login, R.id.et_accountNumber, "");
        login.findViewById(R.id.iv_moreAccount).performClick();
        RecyclerView accounts = login.accountPopup.popupWindow.getContentView().findViewById(R.id.rv_accountList);
        // A measure with zero specs and a fixed 480x800 layout make the popup's list create its
        // first row.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 480, 800);
        View row = accounts.getChildAt(0);
        // the account that the app remembers is anna's user id
        assertEquals("10001", ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        // Picking the row copies its account into the login field.
        row.performClick();
        assertEquals("10001", text(login, R.id.et_accountNumber));
        type(login, R.id.et_password, "anna123");
        signIn(login);
    }

    @Test
    public void changePasswordRefusesAWrongCurrentOneAndTheNewOneSignsIn() throws InterruptedException {
        register();
        // The generated password saved at registration is the correct current password.
        String current = SpUtils.getInstance().preferences.getString("password", "");
        ChangePasswordActivity change = open(ChangePasswordActivity.class, passwordRow());
        type(change, R.id.et_currentPassword, "wrong1");
        type(change, R.id.et_newPassword, "fresh123");
        type(change, R.id.et_Confirm, "fresh123");
        // A wrong current password is rejected with oldPasswordError, and nothing changes.
        assertEquals(change.getString(R.string.oldPasswordError), toastAfter(change, R.id.bt_save));

        type(change, R.id.et_currentPassword, current);
        assertEquals(change.getString(R.string.changepasswordsuccess), toastAfter(change, R.id.bt_save));
        // A successful change leads to the login screen with an empty password field.
        LoginActivity login = open(LoginActivity.class, MainPageTest.nextScreen(change));
        assertEquals("", text(login, R.id.et_password));
        type(login, R.id.et_password, current);
        // The old password must now fail with loginFailed, which proves the server stored the new
        // one.
        login.findViewById(R.id.bt_login).performClick();
        Await.idleUntil(() -> login.getString(R.string.loginFailed).equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "fresh123");
        signIn(login);
    }

    @Test
    public void accountOfAGoogleSignUpSetsAPasswordThatSignsIn() throws InterruptedException {
        EntranceTest.signInThrough(R.id.ll_GG, GoogleSignIn.signInResult("dora@example.com"));
        // After a Google sign-up the password row opens SetAccountPWBActivity, because there is no
        // current password to check.
        SetAccountPWBActivity set = open(SetAccountPWBActivity.class, passwordRow());
        type(set, R.id.et_newPassword, "mypass12");
        type(set, R.id.et_Confirm, "mypass12");
        assertEquals(set.getString(R.string.setPWBSuccess), toastAfter(set, R.id.bt_save));

        LoginActivity login = open(LoginActivity.class, MainPageTest.nextScreen(set));
        type(login, R.id.et_password, "mypass12");
        signIn(login);
    }
}
