// Stand-in for Google Maps' SupportMapFragment (the map renderer and its tiles need Google Play services, which
// a Robolectric run does not have): a plain map-coloured view; getMapAsync hands the callback its GoogleMap once
// the view exists, on the main thread.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xAA, 0xD3, 0xDF));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        for (OnMapReadyCallback callback : pending) post(callback);
        pending.clear();
    }

    /**
     * No main-thread check is made here, unlike Maps, which throws when getMapAsync is called off
     * the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (viewCreated) post(callback);
        else pending.add(callback);
    }

    private void post(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
