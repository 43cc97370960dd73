package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.GroundOverlay} of play-services-maps: an
 * image laid on the map.
 */
public final class GroundOverlay {

    private final Runnable onChange;
    private final Consumer<Object> onRemove;
    private final LatLngBounds bounds;
    private final float bearing;
    private final boolean clickable;
    private BitmapDescriptor image;

    /**
     * Made by {@code GoogleMap.addGroundOverlay}.
     */
    public GroundOverlay(GroundOverlayOptions options, Runnable onChange, Consumer<Object> onRemove) {
        if (options.image == null || options.bounds == null) {
            throw new IllegalArgumentException("Options doesn't specify an image and a position");
        }
        this.onChange = onChange;
        this.onRemove = onRemove;
        this.bounds = options.bounds;
        this.bearing = options.bearing;
        this.clickable = options.clickable;
        this.image = options.image;
    }

    public void setImage(BitmapDescriptor imageDescriptor) {
        this.image = imageDescriptor;
        onChange.run();
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getBearing() {
        return bearing;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
