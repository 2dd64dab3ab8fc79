/*
 * Locates the user on a map screen and then lays out up to nine nearby anchors fetched through the
 * list presenter. A location pass starts in checkLocationPermission, runs through fetchLocation,
 * checkLocationSettings2 and the small listener classes of this package, and ends in
 * showLastLocation, which frames the map, loads anchors and starts the radar sweep. Anchors come
 * back through showList: with a location they wait until the sweep ends, without one they are laid
 * out at once. Those listeners read and write this fragment's public fields directly, and EventBus
 * events trigger refreshes, portrait reloads and forwarded settings results.
 */
package app.nearby.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ImageBean;
import app.model.remote.RecordDetailBean;
import h.q.a.r.a.request.SizeRequest;
import app.model2.Flag;
import app.model2.Point;
import app.model2.Tag;
import app.model2.Ticket;
import mvp.base.PresenterFragment;
import app.presenter.ListPresenter;
import app.presenter.ListPresenterImpl;
import app.presenter.ListView;
import app.ui.binding.MatchStatusBinding;
import app.user.UserPrefs;
import app.user.manager.MemberManager;
import app.user.manager.SpUtils;
import h.q.a.i.e.transform.ImageLoader;
import app.core.Logger;
import permissions.PermissionChecker;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyFragment extends PresenterFragment<MatchStatusBinding, ListPresenter> implements ListView, OnMapReadyCallback {

    /**
     * Request codes matched in onActivityResult; REQUEST_LOCATION is the code given to the
     * settings resolution dialog, and both can also arrive as Point.x through
     * locationSettingsEvent.
     */
    public static final int REQUEST_MAPPINGSUCCESS = 1,
            REQUEST_LOCATION = 2;
    /**
     * Runs the delayed refresh after REQUEST_MAPPINGSUCCESS and the radar restarts; onDestroy
     * drops anything still queued.
     */
    public Handler handler;

    /**
     * Null until onMapReady; showLastLocation checks it before moving the camera.
     */
    public GoogleMap map;
    public FusedLocationProviderClient locationClient;
    /**
     * Written by the location listeners and the update callback; a lookup that returns nothing
     * keeps the previous value, so an older fix is shown again instead of starting live updates.
     */
    public Location lastLocation;
    /**
     * Anchors held back while the radar sweeps; loadAnchors clears it, and populateAnchors
     * receives it when the sweep ends.
     */
    public List<ImageBean> anchors;

    /**
     * Set when a refresh event arrives before the map exists; onMapReady runs the forced check and
     * clears it.
     */
    public boolean pendingRefresh = false;

    /**
     * True from loadAnchors until showList or showError; it keeps the radar looping and makes taps
     * on the portrait and layoutThree ignored.
     */
    public boolean requestingAnchor = false;
    /**
     * Replaced by each shown location; onMapReady reads it to frame a location found before the
     * map was ready.
     */
    private LatLng latLng = new LatLng(-33.8523341, 151.2106085);
    /**
     * Keys 0 to 3, the values of the rotation index computed in populateAnchors.
     */
    public HashMap<Integer, Integer> layoutIds = new HashMap<>();
    /**
     * Set by checkLocationPermission and PermissionResultListener, read by fetchLocation to choose
     * between the location path and the no-location path.
     */
    public boolean permissionGranted;

    public NearbyFragment() {
        // The no-argument Handler binds to the looper of the thread that constructs the fragment.
        handler = new Handler();
    }

    /**
     * Used by LocationFailureListener and LocationUpdateCallback; showLastLocation decides between
     * the stored location and the no-location state.
     */
    public static void showLocationFallback(NearbyFragment fragment, boolean force) {
        fragment.showLastLocation();
    }

    /**
     * Starts live high-accuracy updates for when no location is known yet; LocationUpdateCallback
     * stops them after the first result that holds a location.
     */
    public static void startLocationUpdates(NearbyFragment fragment) {
        LocationRequest locationRequest = LocationRequest.create();
        // Updates are asked for every 2000 ms and accepted as often as every 1000 ms, delivered on
        // the main looper so the callback can touch views.
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Without fine or coarse permission no updates start and the screen keeps its current
        // state.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fragment.locationClient.requestLocationUpdates(locationRequest, new LocationUpdateCallback(fragment), Looper.getMainLooper());
        }
    }

    public static void requestNearbyLocation(NearbyFragment fragment, boolean force) {
        fragment.checkLocationPermission(force);
    }

    public static void restartRadarAnimation(NearbyFragment fragment) {
        fragment.startRadarAnimation();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedState, View view) {
        // showList and showError receive the results of the presenter's loadList calls made in
        // loadAnchors.
        new ListPresenterImpl(this);

        // The four anchor layouts populateAnchors rotates through, keyed by its index.
        layoutIds.put(0, R.layout.nearby_anchor_list_one);
        layoutIds.put(1, R.layout.nearby_anchor_list_two);
        layoutIds.put(2, R.layout.nearby_anchor_list_three);
        layoutIds.put(3, R.layout.nearby_anchor_list_four);

        // Registered here and unregistered in onDestroy; the @Subscribe methods below run on the
        // main thread.
        EventBus.getDefault().register(this);
        Places.initialize(getActivity().getApplicationContext(), "YOUR_PLACES_API_KEY");
        Places.createClient(getContext());
        // Created before any location pass, since fetchLocation and the listeners read it from the
        // fragment.
        locationClient = LocationServices.getFusedLocationProviderClient(getContext());

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously. Until onMapReady runs, map is null and showLastLocation
        // skips moveCamera.
        mapFragment.getMapAsync(this);

        binding.iconFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while anchors are loading or layoutTwo, shown during the radar
                // sweep, is visible, so a second pass cannot start over a running one; a tap
                // passes force false and so is not held back by the two-hour limit on prompts.
                if (!requestingAnchor && binding.layoutTwo.getVisibility() == View.GONE) {
                    checkLocationPermission(false);
                }
            }
        });
        binding.layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!requestingAnchor && binding.layoutTwo.getVisibility() == View.GONE) {
                    checkLocationPermission(false);
                }
            }
        });
        // layoutOne is made visible by showError; tapping it retries with force set.
        binding.layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestNearbyLocation(NearbyFragment.this, true);
            }
        });

        // The portrait is loaded only when user info is stored; resetUserInfoEvent repeats this
        // load.
        RecordDetailBean userInfo = UserPrefs.getInstance().getUserInfo();
        if (userInfo != null) {
            ImageLoader.loadCenterCropFragment(this, userInfo.summary, binding.iconFour, R.mipmap.map_my_portrait_placeholder, R.mipmap.map_my_portrait_placeholder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_nearby, container, false);
        // Every view of the layout is required; the id of the first missing one is reported
        int missingId = R.id.framelayout_anchor_nearby;
        FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.framelayout_anchor_nearby);
        if (frameLayout != null) {
            missingId = R.id.iv_defalut_map;
            ImageView defaultMap = (ImageView) contentView.findViewById(R.id.iv_defalut_map);
            if (defaultMap != null) {
                missingId = R.id.iv_map_bg;
                ImageView mapBackground = (ImageView) contentView.findViewById(R.id.iv_map_bg);
                if (mapBackground != null) {
                    missingId = R.id.iv_map_radar;
                    ImageView mapRadar = (ImageView) contentView.findViewById(R.id.iv_map_radar);
                    if (mapRadar != null) {
                        missingId = R.id.iv_my_portrait;
                        ImageView myPortrait = (ImageView) contentView.findViewById(R.id.iv_my_portrait);
                        if (myPortrait != null) {
                            missingId = R.id.rlt_nonetwork;
                            RelativeLayout noNetwork = (RelativeLayout) contentView.findViewById(R.id.rlt_nonetwork);
                            if (noNetwork != null) {
                                missingId = R.id.rlt_radar;
                                RelativeLayout radar = (RelativeLayout) contentView.findViewById(R.id.rlt_radar);
                                if (radar != null) {
                                    missingId = R.id.rv_mylocation;
                                    RelativeLayout myLocation = (RelativeLayout) contentView.findViewById(R.id.rv_mylocation);
                                    if (myLocation != null) {
                                        binding = new MatchStatusBinding((RelativeLayout) contentView, frameLayout, defaultMap,
                                                mapBackground, mapRadar, myPortrait, noNetwork, radar, myLocation);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds that view's id, because
        // each id is recorded just before its lookup.
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void checkLocationPermission(boolean force) {
        // Hides the retry and radar layouts and stops the sweep, so each pass starts from a clean
        // screen; showLastLocation or the no-location path later shows what applies.
        binding.layoutOne.setVisibility(View.GONE);
        binding.iconThree.clearAnimation();
        binding.layoutTwo.setVisibility(View.GONE);

        // Either fine or coarse permission is enough to look up a location.
        if (new PermissionChecker(this).hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || new PermissionChecker(this).hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionGranted = true;
            fetchLocation(force);
            Logger.d("nearbyFragment", "getLocationPermission granted");
        } else {
            if (force) {
                long now = System.currentTimeMillis();
                // The time of the last denial is stored by PermissionResultListener.onCancel; with
                // none stored the default 0 makes the gap far larger than two hours, so the first
                // forced attempt prompts.
                long times = now - SpUtils.getInstance().preferences.getLong("location_request", 0L);
                // 2 * 3600 * 1000 = 7,200,000 ms; a denial 30 minutes ago gives 1,800,000, which
                // is not larger, so no prompt is shown and the no-location path runs.
                if (times > 2 * 3600 * 1000) {
                    ToastUtils.requestPermissions(this, new PermissionResultListener(this,force),
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    permissionGranted = false;
                    fetchLocation(force);
                }
            } else {
                // A call without force prompts whatever the last denial time; the user's answer
                // comes back through PermissionResultListener.
                ToastUtils.requestPermissions(this, new PermissionResultListener(this, force),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
    }

    public final void fetchLocation(final boolean force) {
        try {
            // permissionGranted is read rather than rechecked, so the value set by the caller
            // decides the path.
            if (permissionGranted) {
                LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                boolean isOpen = false;
                boolean isGpsOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetOpen = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // With either provider on, the settings check runs straight away and the
                // cached-location lookup below is skipped.
                isOpen = isGpsOpen || isNetOpen;
                if (isOpen) {
                    checkLocationSettings2(force);
                    return;
                }
                // With both providers off, a cached location may still exist and is shown without
                // asking to turn location on.
                Task<Location> locationTask = locationClient.getLastLocation();
                locationTask.addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful()) {
                            if (task.getResult() != null) {
                                lastLocation = task.getResult();
                            }
                            // No location known yet: the settings check can offer a dialog to turn
                            // location on.
                            if (lastLocation == null) {
                                checkLocationSettings2(force);
                            } else {
                                showLastLocation();
                            }
                        } else {
                            // A failed lookup keeps any earlier location and makes the same
                            // choice.
                            if (lastLocation == null) {
                                checkLocationSettings2(force);
                            } else {
                                showLastLocation();
                            }
                        }
                    }
                });
            } else {
                // No permission: iconOne replaces the portrait view iconFour and anchors are
                // requested without a location, so showList lays them out as soon as they arrive.
                binding.iconOne.setVisibility(View.VISIBLE);
                binding.iconFour.setVisibility(View.GONE);
                binding.layoutTwo.setVisibility(View.GONE);
                loadAnchors(false);
            }
        } catch (SecurityException e) {
            // Location calls without permission can raise SecurityException; it is logged and the
            // screen stays as checkLocationPermission left it.
            Log.e("Exception: %s", e.getMessage(), e);
        }
    }

    /**
     * The camera is moved only once map is set. When a location is present, anchors
     * are only stored by showList and shown when the radar turn ends. Without a location, they are
     * shown as soon as they arrive.
     */
    public final void showLastLocation() {
        if (lastLocation != null) {
            Logger.d("NearbyFragment", lastLocation.getLatitude() + "");
            // Kept in latLng so onMapReady can frame it if the map is not ready yet.
            latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if (map != null) {
                // Zoom 13 is the level used for both framings; zoom controls and gestures are off,
                // so the user cannot change it.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
            }
            binding.iconOne.setVisibility(View.GONE);
            binding.iconFour.setVisibility(View.VISIBLE);
            // loadAnchors sets requestingAnchor before the sweep starts, so when the 1500 ms sweep
            // ends it loops until showList or showError clears the flag.
            loadAnchors(true);
            startRadarAnimation();
        } else {
            Logger.d("NearbyFragment", "lastknown null");
            // Same screen as fetchLocation's no-permission branch.
            binding.iconOne.setVisibility(View.VISIBLE);
            binding.iconFour.setVisibility(View.GONE);
            binding.layoutTwo.setVisibility(View.GONE);
            loadAnchors(false);
        }
    }

    public final void loadAnchors(boolean isRequest) {
        // Each call discards earlier anchors, so an older result cannot be laid out by the next
        // sweep end; the 9 in SizeRequest matches the nine slots populateAnchors fills.
        requestingAnchor = true;
        anchors = null;
        presenter.loadList(new SizeRequest(9), isRequest);
    }

    @Override
    public void showList(List<ImageBean> list, boolean isRequest) {
        Logger.d("nearbyFragment", isRequest + ":hasLocation");
        // With a location the list waits for the radar sweep's end handler; without one it is laid
        // out now.
        if (isRequest) {
            anchors = list;
        } else {
            populateAnchors(list);
        }
        if (anchors != null)
            Logger.d("nearbyFragment", anchors.size() + ",near size");
        if (list != null)
            Logger.d("nearbyFragment", list.size() + ",list size");
        // Clearing the flag ends the radar loop and re-enables the portrait tap.
        requestingAnchor = false;
    }

    public final void populateAnchors(List<ImageBean> list) {
        // Each display uses the next of the four anchor layouts
        int type = (SpUtils.getInstance().preferences.getInt("anchorShowType", -1) + 1) % 4;
        // Old anchor views are removed first, so a null list leaves the frame empty.
        binding.frameLayout.removeAllViews();
        if (list != null) {
            // With attachToRoot true, inflate returns the frame itself, so rlt_anchors is searched
            // inside the frame.
            View view = LayoutInflater.from(getContext()).inflate(layoutIds.get(type), binding.frameLayout, true);
            RelativeLayout layout = view.findViewById(R.id.rlt_anchors);

            for (int i = 0, j = 0; i < list.size(); ++i) {
                // Entries past the ninth are skipped.
                if (i < 9) {
                    ImageBean anchor = list.get(i);
                    // Slots are children 1 to 9 of rlt_anchors, so child 0 is never filled and
                    // each anchor layout needs a slot at index 9 for a nine-item list.
                    RelativeLayout childAt = (RelativeLayout) layout.getChildAt(++j);
                    childAt.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) childAt.getChildAt(0);
                    ImageLoader.loadCenterCropFragment(this, anchor.imageUrl, imageView, R.mipmap.nearby_anchor_placeholder, R.mipmap.nearby_anchor_placeholder);
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the profile for that anchor's url; the listener captures this
                            // iteration's anchor.
                            PersonalInfoActivity.start(getContext(), anchor.url);
                        }
                    });
                }
            }

            // Saved only after a layout was used, so the rotation advances once per shown list:
            // stored -1 (none) gives 0, stored 3 gives (3 + 1) % 4 = 0 again.
            SpUtils.getInstance().preferences.edit().putInt("anchorShowType", type).apply();
        }
    }

    /**
     * All gestures and zoom controls are off, so the camera only moves through showLastLocation
     * and, for a location found first, here.
     * An adapter returning null from both methods leaves the default info window in use.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        // map is set before the pending refresh below runs, so that pass can move the camera.
        map = googleMap;
        // A location found before the map existed is framed now.
        if (lastLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
        }
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                Logger.d("onMapReady", "getInfoWindow");
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        Logger.d("onMapReady", "onMapReady");
        // A refresh event that arrived while map was null is replayed once here, forced like the
        // event itself.
        if (pendingRefresh) {
            checkLocationPermission(true);
            pendingRefresh = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After REQUEST_MAPPINGSUCCESS the forced pass waits 1500 ms on handler; onDestroy removes
        // it if the fragment goes first.
        if (requestCode == REQUEST_MAPPINGSUCCESS) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNearbyLocation(NearbyFragment.this, true);
                }
            }, 1500);
        }else if (requestCode == REQUEST_LOCATION) {
            // resultCode is not read: the settings are checked again, success leads to
            // SettingsSuccessListener and a last-known lookup, failure to LocationFailureListener
            // and showLastLocation.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            LocationRequest locationRequest = LocationRequest.create();
            // The one-hour interval matters only for the settings check; no updates are requested
            // with it.
            locationRequest.setInterval(3600*1000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            builder.addLocationRequest(locationRequest);
            SettingsClient settingsClient = LocationServices.getSettingsClient(getActivity());
            settingsClient.checkLocationSettings(builder.build())
                    .addOnSuccessListener(getActivity(),new SettingsSuccessListener(this))
                    .addOnFailureListener(getActivity(),new LocationFailureListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNearbyRefreshEvent(Flag event) {
        // Refreshes need the map, so before onMapReady the request is only recorded in
        // pendingRefresh.
        if (map != null) {
            checkLocationPermission(true);
        } else {
            pendingRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket event) {
    }

    public void loadMalePortrait() {
        // Same load as initView but with the male placeholder image.
        RecordDetailBean userInfo = UserPrefs.getInstance().getUserInfo();
        if (userInfo != null)
            ImageLoader.loadCenterCropFragment(this, userInfo.summary, binding.iconFour, R.mipmap.mine_male_placeholder, R.mipmap.mine_male_placeholder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetUserInfoEvent(Tag event) {
        // Reloads the portrait after the stored user info changes, with the same placeholder as
        // initView.
        RecordDetailBean userInfo = UserPrefs.getInstance().getUserInfo();
        if (userInfo != null) {
            ImageLoader.loadCenterCropFragment(this, userInfo.summary, binding.iconFour, R.mipmap.map_my_portrait_placeholder, R.mipmap.map_my_portrait_placeholder);
        }
    }

    /**
     * Checks that device settings allow a high-accuracy request before looking up the last known
     * location.
     */
    public final void checkLocationSettings2(final boolean force) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(3600 * 1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        builder.addLocationRequest(locationRequest);
        SettingsClient settingsClient = LocationServices.getSettingsClient(getActivity());
        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(getActivity(), new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        LocationSettingsResponse response = (LocationSettingsResponse) o;

                        /** All location settings are satisfied. The client can initialize
                         * location requests here.
                         **/
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED) {
                            // getLastLocation needs fine or coarse permission; with neither
                            // nothing further happens.
                            Task<Location> locationTask = locationClient.getLastLocation();
                            locationTask.addOnCompleteListener(getActivity(), new NearbyLocationListener(NearbyFragment.this));
                        }
                    }

                }).addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only a resolvable failure leads anywhere; any other failure ends the pass with
                // the screen as checkLocationPermission left it.
                if (e instanceof ResolvableApiException) {
                    /** Location settings are not satisfied, but this can be  fixed  by showing the user  a dialog.
                     */
                    e.printStackTrace();
                    try {
                        /** Show the dialog by calling startResolutionForResult(),  and check the result in onActivityResult().   */
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The dialog result is delivered to that activity rather than to this
                        // fragment; locationSettingsEvent takes a Point with the codes back into
                        // onActivityResult here.
                        resolvable.startResolutionForResult(getActivity(), REQUEST_LOCATION);
                    } catch (IntentSender.SendIntentException sendEx) {
                        /** Ignore the error.  */
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationSettingsEvent(Point event) {
        // Point carries the request code (x) and result code (y). data is null, which neither request-code
        // branch reads.
        onActivityResult(event.x, event.y, null);
    }

    @Override
    public void showError() {
        // If a sweep is running, clearing the flag lets its end lay out anchors, which loadAnchors
        // set to null, so the frame is emptied; layoutOne then offers a forced retry.
        requestingAnchor = false;
        binding.layoutOne.setVisibility(View.VISIBLE);
    }

    /**
     * One 1500 ms turn of iconThree; the end handler either starts another turn or stops and lays
     * out the held anchors, so the sweep repeats until requestingAnchor is cleared.
     */
    public final void startRadarAnimation() {
        binding.iconThree.clearAnimation();
        // Pivot values of 1 relative to self put the centre of rotation at iconThree's
        // bottom-right corner.
        RotateAnimation animation1 = new RotateAnimation(0,360,
                Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,1);
        animation1.setInterpolator(new LinearInterpolator());
        animation1.setDuration(1500);
        animation1.setRepeatCount(0);
        // fillAfter keeps the end rotation of 360 degrees, which looks the same as the start.
        animation1.setFillAfter(true);
        animation1.setStartOffset(0);
        animation1.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation arg0) {
                if(requestingAnchor){
                    // Posted so the next turn starts after this end callback has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("nearbyFragment", "onAnimationEnd");
                            restartRadarAnimation(NearbyFragment.this);
                        }
                    });
                }else{
                    Logger.d("nearbyFragment", "!isRequestAnchor");
                    // Sweep finished with results in: layoutTwo is hidden again, which re-enables
                    // the portrait tap.
                    binding.layoutTwo.setVisibility(View.GONE);
                    populateAnchors(anchors);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }});
        binding.iconThree.setAnimation(animation1);
        // layoutTwo's visibility also marks a running sweep for the click guards in initView.
        binding.layoutTwo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MemberManager.getInstance()
                .remove(this.toString());
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);

        // Drops the delayed forced refresh and any queued radar restart so neither touches the
        // fragment after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
