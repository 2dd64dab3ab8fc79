/*
 * Falls back after onActivityResult's repeated settings check fails: showLastLocation shows any
 * stored location, else the no-location state.
 */
package app.nearby.location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public class LocationFailureListener implements OnFailureListener {
    public final NearbyFragment fragment;

    public LocationFailureListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        NearbyFragment.showLocationFallback(fragment, false);
    }
}
