/*
 * Centres a map on a point received as string extras and shows its name, then works out the user's
 * distance to it. The map and the user's own position arrive separately and in either order:
 * onMapReady moves the camera, while the permission callback starts a settings check. That check
 * leads either to the last known location or to fresh updates, and finally to onLocationReceived
 * or onLocationFailed. The static helpers take the activity as an argument, so the listener
 * classes can call back into it.
 */
package com.milero.michat.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.raltavik.tinkme.R;

import java.util.Locale;

import app.audio.route.AudioRouteManager;
import app.contact.BaseActivity;
import app.contact.LocationFailureListener;
import app.contact.LocationPermissionCallback;
import app.contact.LocationSettingsListener;
import app.contact.LocationTaskListener;
import app.contact.LocationUpdateCallback;

/**
 * Shows the place of a location message on the map, with its name and how far it is from here.
 * Her place comes with the intent; the own place is asked from the location service once the
 * location permission is granted (denied: the screen closes).
 */
public class SeeHerLocationActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * The three extras are plain strings, and the coordinates are parsed only in onCreate.
     */
    public static final String KEY_LAT = "lat";
    public static final String KEY_LON = "lon";
    public static final String KEY_LOCATION = "location";
    /**
     * onActivityResult acts on this code only together with RESULT_OK.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1001;
    /** Set by NimInitializer at start-up. */
    public static String mapApiKey;

    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Must be set before onLocationReceived runs, which reads it without a null check.
     */
    public Location lastLocation;
    public boolean locationPermissionGranted;
    public LatLng herLatLng;
    /**
     * Null until onMapReady, and showLocation does nothing while it is null.
     */
    public GoogleMap map;
    public TextView locationText;
    public TextView distanceText;

    public static void start(Context context, String latitude, String longitude, String location) {
        Intent intent = new Intent(context, SeeHerLocationActivity.class);
        intent.putExtra(KEY_LAT, latitude);
        intent.putExtra(KEY_LON, longitude);
        intent.putExtra(KEY_LOCATION, location);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_her_location);
        locationText = findViewById(R.id.tv_location);
        distanceText = findViewById(R.id.tv_distance);
        Intent intent = getIntent();
        // A missing or non-numeric coordinate becomes 0, so "12.5" and null give a LatLng of
        // (12.5, 0) instead of a crash.
        herLatLng = new LatLng(parse(intent.getStringExtra(KEY_LAT)), parse(intent.getStringExtra(KEY_LON)));
        locationText.setText(intent.getStringExtra(KEY_LOCATION));
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        AudioRouteManager.AudioRouteManagerHolder.instance.route.requestPermissions(this,
                new LocationPermissionCallback(this, false),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
     * text, and both are RuntimeExceptions caught here.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The camera can only move once the map exists, so a showLocation call made earlier is
        // repeated here.
        showLocation();
    }

    /** Checks the location settings, then reads the last known location. */
    public void startLocation(boolean refreshAfterGrant) {
        // Listeners registered with an activity are dropped when it stops, so a late result does
        // not reach a stopped screen. refreshAfterGrant is carried through to
        // LocationSuccessListener.
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest())
                .addOnSuccessListener(this, new LocationSuccessListener(this, refreshAfterGrant))
                .addOnFailureListener(this, new LocationFailureListener(this));
    }

    private static LocationSettingsRequest settingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // The settings are checked against the same request that requestNewLocationData later
        // uses, so both need the same accuracy.
        builder.addLocationRequest(locationRequest());
        return builder.build();
    }

    private static LocationRequest locationRequest() {
        LocationRequest request = LocationRequest.create();
        // Updates every 2000 ms, at most every 1000 ms, with high accuracy.
        request.setInterval(2000);
        request.setFastestInterval(1000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from turning location on: the settings are checked again.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) {
            LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest())
                    .addOnSuccessListener(this, new LocationSettingsListener(this))
                    .addOnFailureListener(this, new LocationFailureListener(this));
        }
    }

    /** The own place is known: the distance to hers is shown. */
    public static void onLocationReceived(SeeHerLocationActivity activity) {
        float[] meters = new float[1];
        // distanceBetween writes the result in metres into meters[0].
        Location.distanceBetween(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude(),
                activity.herLatLng.latitude, activity.herLatLng.longitude, meters);
        // For example, 1500 m gives "1.5 km". The default locale picks the decimal mark, so some
        // locales show "1,5 km".
        activity.distanceText.setText(String.format(Locale.getDefault(), "%.1f km", meters[0] / 1000f));
    }

    /** No last known location: asks for fresh updates (LocationUpdateCallback stops them). */
    public static void requestNewLocationData(SeeHerLocationActivity activity) {
        // With neither permission held, no updates are asked for and the distance text is left
        // unchanged.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            activity.fusedLocationClient.requestLocationUpdates(locationRequest(),
                    new LocationUpdateCallback(activity), Looper.getMainLooper());
        }
    }

    /** The own place could not be had: her place is shown without a distance. */
    public static void onLocationFailed(SeeHerLocationActivity activity, boolean keepDistance) {
        // keepDistance true keeps whatever distance text was shown before.
        if (!keepDistance) activity.distanceText.setText("");
        activity.showLocation();
    }

    public void showLocation() {
        if (map != null) {
            // Zoom 13 is fixed, and the camera always centres on her point, never on the user's.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(herLatLng, 13.0f));
        }
    }

    /** Settings are fine: reads the last known location when a location permission is held. */
    public static class LocationSuccessListener implements OnSuccessListener {
        public final SeeHerLocationActivity activity;
        public final boolean refreshAfterGrant;

        public LocationSuccessListener(SeeHerLocationActivity activity, boolean refreshAfterGrant) {
            this.activity = activity;
            this.refreshAfterGrant = refreshAfterGrant;
        }

        @Override
        public void onSuccess(Object result) {
            // getLastLocation needs a location permission at call time, so the check is repeated
            // here even after the settings succeeded.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                activity.fusedLocationClient.getLastLocation()
                        .addOnCompleteListener(activity, new LocationTaskListener(this));
            }
        }
    }
}
