// Stand-in for Google Maps' UiSettings: which controls and gestures the map allows.
package com.google.android.gms.maps;

/**
 * Flags are only stored here; unlike Maps, there are no map gestures or controls for them to
 * switch.
 */
public final class UiSettings {
    boolean zoomControls = true, zoomGestures = true, rotateGestures = true, scrollGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }
}
