package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for {@code com.google.android.gms.maps.GoogleMap} of play-services-maps (the served
 * package needs the Google Play services app, which does not run here): keeps the camera, the
 * markers, ground overlays and polylines, and the listeners. The camera keeps to the zoom
 * preferences and to the bounds set for its target; after each move the camera-idle listener is
 * told on the main thread. {@link MapFragment} draws the map and turns taps into clicks.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Runnable changed = this::invalidate;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private float minZoomPreference = MIN_ZOOM;
    private float maxZoomPreference = MAX_ZOOM;
    private LatLngBounds cameraTargetBounds;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorEnabled = true;
    private MapStyleOptions mapStyle;

    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnGroundOverlayClickListener onGroundOverlayClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    /** The view that draws this map, if it is shown. */
    private View view;

    GoogleMap() {
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay groundOverlay);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        setCamera(target, zoom);
        mainHandler.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
        setCamera(camera.target, camera.zoom);
    }

    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoomPreference = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, minZoomPreference));
        if (maxZoomPreference < this.minZoomPreference) {
            maxZoomPreference = this.minZoomPreference;
        }
        setCamera(camera.target, camera.zoom);
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        this.maxZoomPreference = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, maxZoomPreference));
        if (minZoomPreference > this.maxZoomPreference) {
            minZoomPreference = this.maxZoomPreference;
        }
        setCamera(camera.target, camera.zoom);
    }

    public final void setMapType(int type) {
        this.mapType = type;
        invalidate();
    }

    public final int getMapType() {
        return mapType;
    }

    /**
     * @return whether indoor maps could be switched; this map has none, so always true
     */
    public final boolean setIndoorEnabled(boolean enabled) {
        this.indoorEnabled = enabled;
        return true;
    }

    public final boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    /**
     * @return whether the style was taken; null resets it
     */
    public boolean setMapStyle(MapStyleOptions style) {
        this.mapStyle = style;
        // The style is never parsed, so this always reports success, unlike the library, which
        // returns false when it finds problems in the style.
        return true;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public final void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) {
        this.onGroundOverlayClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
        invalidate();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, changed, this::removeObject);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options, changed, this::removeObject);
        groundOverlays.add(overlay);
        invalidate();
        return overlay;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, changed, this::removeObject);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    // What the drawing view reads.

    List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    List<GroundOverlay> getGroundOverlays() {
        return Collections.unmodifiableList(groundOverlays);
    }

    List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    void setView(View view) {
        this.view = view;
    }

    /**
     * A tap on the map: the topmost visible marker under it first (the default of a marker click
     * that the listener does not consume shows its info window and centres the camera on it),
     * then a clickable ground overlay, else the map itself, which also closes open info windows.
     */
    void onTap(Marker marker, GroundOverlay overlay, LatLng point) {
        if (marker != null) {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
                // This moves the camera at once, where the library animates the camera to the
                // marker.
                moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
            return;
        }
        for (Marker m : new ArrayList<>(markers)) {
            if (m.isInfoWindowShown()) {
                m.hideInfoWindow();
            }
        }
        if (overlay != null && onGroundOverlayClickListener != null) {
            onGroundOverlayClickListener.onGroundOverlayClick(overlay);
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    private void setCamera(LatLng target, float zoom) {
        if (cameraTargetBounds != null) {
            target = new LatLng(
                    Math.max(cameraTargetBounds.southwest.latitude, Math.min(cameraTargetBounds.northeast.latitude, target.latitude)),
                    Math.max(cameraTargetBounds.southwest.longitude, Math.min(cameraTargetBounds.northeast.longitude, target.longitude)));
        }
        zoom = Math.max(minZoomPreference, Math.min(maxZoomPreference, zoom));
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        invalidate();
    }

    private void removeObject(Object object) {
        markers.remove(object);
        groundOverlays.remove(object);
        polylines.remove(object);
        invalidate();
    }

    private void invalidate() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
