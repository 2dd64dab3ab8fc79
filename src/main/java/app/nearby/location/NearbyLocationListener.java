/*
 * Handles the last-known location lookup started by checkLocationSettings2: a returned location
 * replaces the fragment's lastLocation, and then the fragment either shows it or, with no location
 * at all, starts live updates. A failed lookup makes the same choice with whatever lastLocation
 * already holds.
 */
package app.nearby.location;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NearbyLocationListener implements OnCompleteListener<Location> {
    public final NearbyFragment holder;       // 持有 Fragment 的引用

    public NearbyLocationListener(NearbyFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                holder.lastLocation = task.getResult();
            }
            // A null result keeps an earlier location, so an old fix is still shown.
            if (holder.lastLocation == null) {
                NearbyFragment.startLocationUpdates(holder);
            } else {
                holder.showLastLocation();
            }
        } else {
            if (holder.lastLocation == null) {
                NearbyFragment.startLocationUpdates(holder);
            } else {
                holder.showLastLocation();
            }
        }
    }
}
