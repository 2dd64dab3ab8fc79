/*
 * From the entrance screen, a tap on the registration row starts the registration activity, which
 * is built from the intent the entrance recorded. The test checks that the gender field and the
 * two check marks always agree: 1 with only the male mark shown at first, and 2 with only the
 * female mark shown after the female header image is tapped. isShown counts a mark as shown only
 * when it and all its ancestors are visible.
 */
package com.raltavik.tinkme.registration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltavik.tinkme.EntranceActivity;
import com.raltavik.tinkme.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** Quick registration from the entrance: the check mark shown is the gender that the registration sends. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("tinkme.baseUrl", Server.start());
    }

    @Test
    public void onlyTheChosenGenderIsChecked() {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        entrance.findViewById(R.id.ll_registration).performClick();
        Intent intent = shadowOf(entrance).getNextStartedActivity();
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        // Before any tap the gender field is already 1, matching the male check mark.
        assertEquals(1, screen.gender);
        assertTrue(screen.findViewById(R.id.iv_maleChecked).isShown());
        assertFalse(screen.findViewById(R.id.iv_femaleChecked).isShown());

        // The tap is on the header image, not on the check mark, and it alone switches the field
        // and both marks.
        screen.findViewById(R.id.iv_femaleHeaderImg).performClick();
        assertEquals(2, screen.gender);
        assertFalse(screen.findViewById(R.id.iv_maleChecked).isShown());
        assertTrue(screen.findViewById(R.id.iv_femaleChecked).isShown());
    }
}
