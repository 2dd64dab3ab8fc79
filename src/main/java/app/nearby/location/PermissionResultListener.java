/*
 * Carries the permission prompt's outcome back into the fragment: either answer sets
 * permissionGranted and continues with fetchLocation using the same force flag.
 */
package app.nearby.location;

import app.user.manager.SpUtils;
import h.q.a.i.e.callback.ActionListener;
import app.core.Logger;

public class PermissionResultListener implements ActionListener {
    public final NearbyFragment fragment;
    public final boolean forceRefresh;

    public PermissionResultListener(NearbyFragment fragment, boolean forceRefresh) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onConfirm() {
        fragment.permissionGranted = true;
        fragment.fetchLocation(forceRefresh);
        Logger.d("nearbyFragment", "getLocationPermission granted");
    }

    @Override
    public void onCancel() {
        fragment.permissionGranted = false;
        fragment.fetchLocation(forceRefresh);
        // The denial time is read by checkLocationPermission, which skips a forced prompt for two
        // hours after it.
        SpUtils.getInstance().preferences.edit().putLong("location_request", System.currentTimeMillis()).apply();
    }
}
