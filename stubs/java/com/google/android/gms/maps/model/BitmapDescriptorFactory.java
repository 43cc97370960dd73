package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.BitmapDescriptorFactory} of
 * play-services-maps.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Works before the maps library is initialized; Play services throws then.
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
