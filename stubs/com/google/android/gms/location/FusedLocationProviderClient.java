// Stand-in for Google Play services' fused location client: it fuses Android's own LocationManager providers
// (GPS, network, passive) and, in mock mode, answers with the location set through setMockLocation.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    static boolean mockMode;
    static Location mockLocation;
    static final Map<LocationCallback, Registration> REGISTERED = Collections.synchronizedMap(new HashMap<>());

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix any provider holds (the mock location in mock mode), or null when there is none. */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        if (mockMode) return Tasks.forResult(mockLocation);
        Location best = null;
        for (String provider : PROVIDERS) {
            Location l;
            try {
                l = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return Tasks.forResult(best);
    }

    /** Delivers each new fix of the enabled providers (and each mock location) to callback on looper. */
    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Registration r = new Registration(callback, looper);
        REGISTERED.put(callback, r);
        for (String provider : PROVIDERS) {
            try {
                // Only the fastest interval is used, as the minimum time between fixes, with no
                // minimum distance; the request's interval and priority are ignored, while Play
                // services weighs both.
                manager.requestLocationUpdates(provider, request.fastestInterval, 0f, r, looper);
            } catch (SecurityException | IllegalArgumentException ignored) {
                // a provider this device lacks, or no permission for it
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Registration r = REGISTERED.remove(callback);
        if (r != null) manager.removeUpdates(r);
        return Tasks.forResult(null);
    }

    public Task<Void> setMockMode(boolean on) {
        // Only flips a static flag shared by every client; Play services refuses mock mode unless
        // the app is the device's chosen mock location app.
        mockMode = on;
        return Tasks.forResult(null);
    }

    /** Sets the location of mock mode and hands it to every registered callback. */
    public Task<Void> setMockLocation(Location location) {
        mockLocation = location;
        Registration[] all;
        synchronized (REGISTERED) {
            all = REGISTERED.values().toArray(new Registration[0]);
        }
        if (mockMode) for (Registration r : all) r.post(location);
        return Tasks.forResult(null);
    }

    static final class Registration implements LocationListener {
        final LocationCallback callback;
        final android.os.Handler handler;

        Registration(LocationCallback callback, Looper looper) {
            this.callback = callback;
            this.handler = new android.os.Handler(looper);
        }

        void post(Location location) {
            handler.post(() -> {
                if (REGISTERED.get(callback) == this) callback.onLocationResult(new LocationResult(location));
            });
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!mockMode) callback.onLocationResult(new LocationResult(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
