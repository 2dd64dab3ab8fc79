/*
 * Holds one shared RouteCallback for permission checks and requests, reached through the holder's
 * eagerly created instance.
 */
package app.audio.route;

public class AudioRouteManager {
    public static class AudioRouteManagerHolder {
        public static AudioRouteManager instance = new AudioRouteManager();
    }

    public RouteCallback route;


    public interface RouteChangeListener{
        void onChanged(boolean changed);
    }
}
