package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.Marker} of play-services-maps: a marker on
 * the map. Changes are reported to the map that holds it, so it can draw again.
 */
public final class Marker {

    private final Runnable onChange;
    private final Consumer<Object> onRemove;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean flat;
    private float rotation;
    private boolean visible;
    private boolean infoWindowShown;
    private Object tag;

    /**
     * Made by {@code GoogleMap.addMarker}.
     */
    public Marker(MarkerOptions options, Runnable onChange, Consumer<Object> onRemove) {
        this.onChange = onChange;
        this.onRemove = onRemove;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.flat = options.flat;
        this.rotation = options.rotation;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
        onChange.run();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        onChange.run();
    }

    public void setIcon(BitmapDescriptor iconDescriptor) {
        this.icon = iconDescriptor;
        onChange.run();
    }

    public BitmapDescriptor getIcon() {
        // Play services' Marker has no getIcon, getAnchorU or getAnchorV; these getters exist only
        // in this stub.
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * A hidden marker also hides its info window.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            infoWindowShown = false;
        }
        onChange.run();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        if (visible) {
            infoWindowShown = true;
            onChange.run();
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
