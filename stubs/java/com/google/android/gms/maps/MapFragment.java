package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for {@code com.google.android.gms.maps.MapFragment} of play-services-maps (the served
 * package needs the Google Play services app, which does not run here, so its map never becomes
 * ready): a framework fragment whose view draws its {@link GoogleMap}. {@link #getMapAsync} hands
 * the map over on the main thread once the view exists.
 */
public class MapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;
    private MapSurfaceView mapView;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map always starts from fixed defaults. Map attributes from a layout and saved camera
        // state are never read here, unlike the library's fragment, which applies both.
        if (map == null) {
            map = new GoogleMap();
        }
        mapView = new MapSurfaceView(inflater.getContext(), map);
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            deliver(callback);
        }
        pendingCallbacks.clear();
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.setView(null);
        }
        mapView = null;
        super.onDestroyView();
    }

    /**
     * Must be called on the main thread; the callback runs there later, never inside this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (mapView != null) {
            deliver(callback);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (mapView != null) {
                callback.onMapReady(map);
            }
        });
    }
}
