package com.google.android.gms.maps.model;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.GroundOverlayOptions} of
 * play-services-maps: an image laid on the map over a rectangle, turned clockwise by a bearing
 * about its centre.
 */
public final class GroundOverlayOptions {

    LatLngBounds bounds;
    BitmapDescriptor image;
    float bearing;
    boolean clickable;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor imageDescriptor) {
        // This stub throws IllegalArgumentException; Play services throws NullPointerException for
        // a null image.
        if (imageDescriptor == null) {
            throw new IllegalArgumentException("imageDescriptor must not be null");
        }
        this.image = imageDescriptor;
        return this;
    }

    /**
     * Degrees clockwise from north, kept in [0, 360).
     */
    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = ((bearing % 360f) + 360f) % 360f;
        return this;
    }

    public GroundOverlayOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
