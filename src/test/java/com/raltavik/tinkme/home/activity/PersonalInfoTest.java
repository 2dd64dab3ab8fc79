/*
 * Opens another user's profile from a bare host activity through PersonalInfoActivity.start and
 * checks it against the server's answer. A seeded id fills the name and the id. An unknown id
 * shows the retry panel and never the call control. Each test keeps its controller in screen and
 * pauses choreographer frames; the @After method destroys the screen and unpauses frames even when
 * an assertion fails, so the next test starts with frames running.
 */
package com.raltavik.tinkme.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.ui.binding.PersonalInformationBinding;
import server.Await;
import server.Server;

/** Another user's profile page, opened as the app opens it, filled from the server stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /**
     * Set by the test that builds the profile; it stays null if the test fails before that, which
     * close checks.
     */
    ActivityController<PersonalInfoActivity> screen;

    /** The profile closes, and the frames run again, whatever the test's outcome. */
    @After
    public void close() {
        if (screen != null) screen.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void profileOfASeededUserShowsTheirName() throws InterruptedException {
        // the screen's call animation restarts itself at each end: frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Records the profile's start intent on the host, which the next line reads back to build
        // the screen as the app would open it.
        PersonalInfoActivity.start(host, "10002");
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup();
        // bindingOf gives the screen's binding, cast to the profile layout's type to reach its
        // views.
        PersonalInformationBinding binding = (PersonalInformationBinding) PersonalInfoActivity.bindingOf(screen.get());
        // The content view becomes visible only once the profile answer has been applied, so the
        // texts are read after this wait.
        Await.until(() -> binding.slContent.getVisibility() == View.VISIBLE);
        assertEquals("Lucia", binding.tvUserName.getText().toString());
        // filled after the gender is read: the whole answer was shown
        assertEquals("10002", binding.tvId.getText().toString());
    }

    /** The call control reads the loaded profile: until a profile is in, it is not there to tap, and the retry panel is. */
    @Test
    public void callControlIsNotShownBeforeAProfileLoads() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 99999 is an id with no seeded profile, so the load fails and the retry panel shows.
        PersonalInfoActivity.start(host, "99999");
        screen = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        PersonalInformationBinding binding = (PersonalInformationBinding) PersonalInfoActivity.bindingOf(screen.get());
        // Checked before the answer and again after the retry panel shows, so the call control is
        // hidden in both states.
        assertFalse(binding.rlVideoTalk.isShown());
        Await.until(() -> binding.networkState.container.isShown());
        assertFalse(binding.rlVideoTalk.isShown());
    }
}
