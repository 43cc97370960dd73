package com.google.android.gms.maps.model;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.Dot} of play-services-maps: a dot of a
 * stroke pattern.
 */
public final class Dot extends PatternItem {

    public Dot() {
        super(0f);
    }
}
