/*
 * Opens the settings screen, taps its About row and builds the about screen from the intent that
 * settings recorded, then checks the version name text it shows.
 */
package com.raltavik.tinkme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.raltavik.tinkme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings → About shows the app's version from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionName() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_aboutus).performClick();
        // The about screen is built from the recorded intent, so the About row must start exactly
        // this activity for the build to succeed.
        AboutMiloActivity about = Robolectric.buildActivity(AboutMiloActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("V2.5.0", ((TextView) about.findViewById(R.id.tv_versionName)).getText().toString());
    }
}
