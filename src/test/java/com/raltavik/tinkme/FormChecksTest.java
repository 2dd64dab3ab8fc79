/*
 * Checks the local form checks that run before any request: each click idles the main looper and
 * reads the latest toast, so the message comes from the first failing check. The sign-in form
 * checks the account before the password. The password rule trims the input and needs six to
 * fifteen characters, and only then is the confirmation compared.
 */
package com.raltavik.tinkme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.raltavik.tinkme.login.activity.LoginActivity;
import com.raltavik.tinkme.mine.activity.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sign-in form's checks and the password rules: the first failing check shows its message. */
@RunWith(RobolectricTestRunner.class)
public class FormChecksTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * These checks need no server reply, so one idle of the main looper is enough for the toast.
     */
    static String clickAndToast(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signInNeedsAccountThenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account is checked first, so an empty account is reported even though a password is
        // present.
        type(login, R.id.et_accountNumber, "");
        type(login, R.id.et_password, "secret1");
        assertEquals("Please enter your account", clickAndToast(login, R.id.bt_login));
        type(login, R.id.et_accountNumber, "user1");
        type(login, R.id.et_password, "");
        assertEquals("Please enter your password", clickAndToast(login, R.id.bt_login));
    }

    @Test
    public void newPasswordMustBeSixToFifteenAndConfirmed() {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        String rule = change.getString(R.string.pwb_rules);
        type(change, R.id.et_currentPassword, "old123");
        // Rejected, because with its spaces trimmed the input is only five characters.
        type(change, R.id.et_newPassword, "  abcde  ");
        assertEquals(rule, clickAndToast(change, R.id.bt_save));
        // Sixteen characters is one more than the allowed fifteen.
        type(change, R.id.et_newPassword, "abcdefghijklmnop");
        assertEquals(rule, clickAndToast(change, R.id.bt_save));
        // Trimmed to abc123, six characters, this passes the length rule, so the mismatch with
        // abc124 is what gets reported.
        type(change, R.id.et_newPassword, " abc123 ");
        type(change, R.id.et_Confirm, "abc124");
        assertEquals("The two passwords do not match", clickAndToast(change, R.id.bt_save));
    }
}
