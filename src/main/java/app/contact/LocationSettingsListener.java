/*
 * Runs after the location settings check succeeds. If fine or coarse location permission is held,
 * it asks the activity's fused location client for the last known location. The result goes to a
 * LocationCompleteListener bound to this listener and tied to the activity's lifecycle.
 */
package app.contact;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.milero.michat.ui.SeeHerLocationActivity;


public class LocationSettingsListener implements OnSuccessListener {
    public final SeeHerLocationActivity activity;

    public LocationSettingsListener(SeeHerLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        LocationSettingsResponse response = (LocationSettingsResponse) result;
        // 权限检查
        if (ContextCompat.checkSelfPermission(activity, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationSettingsListener that = this;
            activity.fusedLocationClient.getLastLocation()
                    .addOnCompleteListener(activity, new LocationCompleteListener(that));
        }
    }
}
