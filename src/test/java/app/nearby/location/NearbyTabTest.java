/*
 * Signs a saved user in, grants location permission and feeds a mock location, then opens the main
 * screen, switches to the nearby tab and waits until its frame has content. The tab's stored
 * location, the visibility of its anchor slots and the profile intent of the first slot are then
 * checked. Choreographer frames stay paused for the screen's whole life and are resumed in the
 * finally block, even when a check fails.
 */
package app.nearby.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.location.LocationServices;
import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.user.UserPrefs;
import server.Await;
import server.Server;
import server.SignIn;

/** The nearby tab: shown, it locates the user (a mock location here), draws the anchors around her, and a tap opens a profile. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void showingTheTabLocatesAndDrawsAnchorsThatOpenTheirProfile() throws InterruptedException {
        // Saving the login data makes this user the signed-in one before MainActivity starts.
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so no permission prompt stands in the way of the
        // location request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(30.27);
        here.setLongitude(-97.74);
        // Mock mode is turned on before the location is set, so the client reports this location.
        LocationServices.getFusedLocationProviderClient(app).setMockMode(true);
        LocationServices.getFusedLocationProviderClient(app).setMockLocation(here);
        // the match tab's pulse and the radar restart themselves: frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = screen.get();
            main.findViewById(R.id.tab_nearby).performClick();
            // tabs[3] holds the nearby tab's fragment.
            NearbyFragment tab = (NearbyFragment) main.tabs[3];
            Await.until(() -> tab.binding.frameLayout.getChildCount() > 0);
            // The latitude must match within 0.001 degrees.
            assertEquals(30.27, tab.lastLocation.getLatitude(), 0.001);
            ViewGroup anchors = tab.binding.frameLayout.findViewById(R.id.rlt_anchors);
            // slots from child 1 on, one for each anchor other than the signed-in user
            assertEquals(View.VISIBLE, anchors.getChildAt(3).getVisibility());
            assertEquals(View.GONE, anchors.getChildAt(4).getVisibility());
            // Child 1 is the first anchor slot, and its click opens that anchor's profile with the
            // user id as an extra.
            anchors.getChildAt(1).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("10002", next.getStringExtra("intent_key_user_id"));
        } finally {
            // The screen is destroyed before frames resume.
            screen.pause().stop().destroy();
            ShadowChoreographer.setPaused(false);
        }
    }
}
