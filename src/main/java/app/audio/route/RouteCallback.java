package app.audio.route;

/**
 * Asks for and checks runtime permissions for a screen. AudioRouteManager holds one in route;
 * NimInitializer installs PermissionHandler there.
 */
public interface RouteCallback {
    boolean checkPermission(androidx.fragment.app.FragmentActivity activity, String permission);

    void requestPermissions(androidx.fragment.app.FragmentActivity activity, AudioRouteManager.RouteChangeListener l, String... permissions);
}
