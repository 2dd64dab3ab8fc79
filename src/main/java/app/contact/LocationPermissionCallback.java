/*
 * Handles the location permission result. On grant it marks the activity as permitted and restarts
 * location, passing the stored refresh flag through. On refusal it shows a hint toast and closes
 * the activity.
 */
package app.contact;

import com.milero.michat.ui.SeeHerLocationActivity;

import app.ResString;
import app.core.Logger;
import app.audio.route.AudioRouteManager;
import common.util.CallActions;

public class LocationPermissionCallback implements AudioRouteManager.RouteChangeListener {
    public final SeeHerLocationActivity activity;
    public final boolean refreshAfterGrant;

    public LocationPermissionCallback(SeeHerLocationActivity activity, boolean refreshAfterGrant) {
        this.activity = activity;
        this.refreshAfterGrant = refreshAfterGrant;
    }

    @Override
    public void onChanged(boolean granted) {
        if (granted) {
            // 权限已授予，更新状态
            activity.locationPermissionGranted = true;

            // 重新加载位置数据
            activity.startLocation(refreshAfterGrant);

            // 记录日志
            Logger.logError("nearbyFragment", "getLocationPermission granted");
        } else {
            // 显示权限拒绝提示
            CallActions.CallLauncher.showToast(ResString.hint_need_location_permission);
            // Closing the activity right after the toast means a refusal leaves no location screen
            // open.
            activity.finish();
        }
    }
}
