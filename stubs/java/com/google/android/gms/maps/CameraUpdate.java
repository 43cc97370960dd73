package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for {@code com.google.android.gms.maps.CameraUpdate} of play-services-maps: a camera
 * move to a target and, when given, a zoom (NaN keeps the zoom).
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
