package app.audio.route;

/**
 * Asks for and checks runtime permissions for a screen. AudioRouteManager holds one in route;
 * NimInitializer installs PermissionHandler there.
 */
public interface RouteCallback {
    boolean checkPermission(f.o.a.d activity, String permission);

    void requestPermissions(f.o.a.d activity, AudioRouteManager.RouteChangeListener l, String... permissions);
}
