package app.audio.route;

/**
 * Has no methods. AudioRouteManager holds one in route.
 */
public interface RouteCallback {
}
