/*
 * Receives the live updates started by startLocationUpdates and stops them after the first result
 * that holds a location, storing it in the fragment and showing it.
 */
package app.nearby.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class LocationUpdateCallback extends LocationCallback {
    public final NearbyFragment fragment;

    public LocationUpdateCallback(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null && locationResult.getLastLocation() != null) {
            // Removing itself first keeps the 2-second updates from calling showLastLocation, and
            // so reloading anchors and restarting the radar, on every later fix.
            fragment.locationClient.removeLocationUpdates(this);
            fragment.lastLocation = locationResult.getLastLocation();
            fragment.showLastLocation();
        } else {
            // A result with no location leaves updates running and shows the fragment's current
            // state.
            NearbyFragment.showLocationFallback(fragment, false);
        }
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        // 不做任何处理
    }
}
