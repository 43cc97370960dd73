package com.google.android.gms.maps.model;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.PatternItem} of play-services-maps: one
 * element of a stroke pattern, with its length in pixels (0 for a dot).
 */
public class PatternItem {

    private final float length;

    PatternItem(float length) {
        this.length = length;
    }

    public float getLength() {
        return length;
    }
}
