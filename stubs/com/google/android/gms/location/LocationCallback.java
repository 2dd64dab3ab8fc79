// Stand-in for Google Play services' LocationCallback: what receives the fixes of requestLocationUpdates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    /**
     * Never called by this stub's location client.
     */
    public void onLocationAvailability(LocationAvailability availability) {
    }
}
