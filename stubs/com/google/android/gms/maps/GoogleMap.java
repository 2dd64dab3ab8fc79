// Stand-in for Google Maps' GoogleMap: keeps its UI settings, info-window adapter and camera position.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    InfoWindowAdapter infoWindowAdapter;
    LatLng target;
    float zoom;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Only stores the target and zoom; nothing is drawn here, whereas Maps would move the visible
     * map.
     */
    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
