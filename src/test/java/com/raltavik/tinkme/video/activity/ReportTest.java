/*
 * Drives the report screen against the test server as the signed-in member anna. The screen is
 * started from a bare host activity, and its binding is then used click by click. The first tap on
 * the report button, with no type chosen, must only show a toast. After a type, a text and a
 * gallery file are given, the second tap sends the report. The test waits for the screen to finish
 * before it reads the success toast.
 */
package com.raltavik.tinkme.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.until;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.ProfileUploadTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.binding.ReportBinding;
import app.user.UserPrefs;
import server.Server;
import server.SignIn;

/** Reporting a user from their profile: a type, a description and a screenshot from the gallery are required, then it is sent. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void reportNeedsATypeAndIsSentWithItsScreenshot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric grants no runtime permissions by default, and the gallery pick reads shared
        // storage, so both are granted on the application's shadow before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storing anna's login answer makes the screen's requests go out with her token; without
        // it the server answers them as signed out.
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReportActivity.start(host, "10002", 1);
        // ReportActivity.start only records an intent on the host, so the real screen is built
        // here from that recorded intent.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ReportBinding view = (ReportBinding) report.binding;

        view.btReport.performClick();
        assertEquals(app.getString(R.string.pleaseselectquestiontype), ShadowToast.getTextOfLatestToast());

        view.tvAccountProblem.performClick();
        assertTrue(view.rbAccountProblem.isChecked());
        view.etContent.setText("Asks for money");
        view.ivUpLoad.performClick();
        // The pick goes through the upload button's photo popup, whose select-picture row is
        // handed to the shared gallery helper with a file name.
        ProfileUploadTest.pick(report.takePhotoPopup.popupWindow.getContentView().findViewById(R.id.fl_selectPic), "proof.png");
        view.btReport.performClick();
        // Moves the main looper on until the send's answer has come back and the screen has
        // finished, which happens only after a successful send.
        until(report::isFinishing);
        assertEquals(app.getString(R.string.report_suc), ShadowToast.getTextOfLatestToast());
    }
}
