/*
 * Receives fused location updates for SeeHerLocationActivity and acts on the first one that
 * carries a location. It unregisters itself from the activity's fusedLocationClient, stores the
 * location as lastLocation, calls onLocationReceived and shows it. A result without a location
 * reports failure with false and leaves the registration in place.
 */
package app.contact;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.milero.michat.ui.SeeHerLocationActivity;

public class LocationUpdateCallback extends LocationCallback {
    public final SeeHerLocationActivity activity;

    public LocationUpdateCallback(SeeHerLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(@NonNull LocationResult locationResult) {
        if (locationResult == null || locationResult.getLastLocation() == null) {
            SeeHerLocationActivity.onLocationFailed(activity, false);
            return;
        }
        // Unregistering here makes this a one-shot fix: later updates no longer reach this
        // callback.
        this.activity.fusedLocationClient.removeLocationUpdates(this);
        this.activity.lastLocation = locationResult.getLastLocation();
        SeeHerLocationActivity.onLocationReceived(this.activity);
        this.activity.showLocation();
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {

    }
}
