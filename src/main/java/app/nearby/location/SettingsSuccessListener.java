/*
 * Runs when the settings check repeated in onActivityResult for REQUEST_LOCATION succeeds, and
 * asks the fused client for the last known location, whose result goes to a
 * SettingsLocationListener.
 */
package app.nearby.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class SettingsSuccessListener implements OnSuccessListener {
    public final NearbyFragment fragment;

    public SettingsSuccessListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        LocationSettingsResponse response = (LocationSettingsResponse) result;

        // The lookup needs fine or coarse permission; with neither, nothing further runs and the
        // screen keeps its current state.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Task<Location> locationTask = fragment.locationClient.getLastLocation();
            locationTask.addOnCompleteListener(fragment.getActivity(), new SettingsLocationListener(SettingsSuccessListener.this));
        }
    }
}
