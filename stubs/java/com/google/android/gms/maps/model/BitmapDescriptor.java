package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.BitmapDescriptor} of play-services-maps: an
 * image for a marker or a ground overlay, a drawable resource or a bitmap.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /**
     * The image as a drawable, or null when there is none (a null bitmap).
     */
    public Drawable toDrawable(Context context) {
        // Play services' BitmapDescriptor has no public accessors; this method and the getters
        // below exist only in this stub.
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        return resourceId != 0 ? context.getDrawable(resourceId) : null;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
