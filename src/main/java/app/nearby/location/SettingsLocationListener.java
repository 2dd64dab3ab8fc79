/*
 * Handles the last-known location lookup that follows a settings check repeated after the settings
 * dialog returns, reaching the fragment through the SettingsSuccessListener that created it. It
 * updates lastLocation when a location arrives, then shows the stored location or, if there is
 * none, starts live updates; a failed lookup makes the same choice with the existing value.
 */
package app.nearby.location;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SettingsLocationListener implements OnCompleteListener<Location> {
    public final SettingsSuccessListener successListener;

    public SettingsLocationListener(SettingsSuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                successListener.fragment.lastLocation = task.getResult();
            }

            if (successListener.fragment.lastLocation == null) {
                NearbyFragment.startLocationUpdates(successListener.fragment);
            } else {
                successListener.fragment.showLastLocation();
            }
        } else {
            if (successListener.fragment.lastLocation == null) {
                NearbyFragment.startLocationUpdates(successListener.fragment);
            } else {
                successListener.fragment.showLastLocation();
            }
        }
    }
}
