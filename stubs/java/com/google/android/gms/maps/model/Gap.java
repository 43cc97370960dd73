package com.google.android.gms.maps.model;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.Gap} of play-services-maps: a gap of a
 * stroke pattern, its length in pixels.
 */
public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        super(Math.max(length, 0f));
        this.length = Math.max(length, 0f);
    }
}
