// Host stand-in (not a test): the presence of the device's Google Play services app, which Robolectric's host
// lacks. Registered for every run and the start command in robolectric.properties; it only says that Play services
// are there, so the app's purchases go on to the billing stand-in (h.a.a.a.c), which pays nothing.
package host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // The context is ignored and no package is checked, so every caller takes the branch for
        // available services.
        return ConnectionResult.SUCCESS;
    }
}
