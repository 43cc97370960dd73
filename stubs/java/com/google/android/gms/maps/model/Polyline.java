package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for {@code com.google.android.gms.maps.model.Polyline} of play-services-maps: a line
 * through points on the map, solid or with a stroke pattern.
 */
public final class Polyline {

    private final Runnable onChange;
    private final Consumer<Object> onRemove;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private List<PatternItem> pattern;

    /**
     * Made by {@code GoogleMap.addPolyline}.
     */
    public Polyline(PolylineOptions options, Runnable onChange, Consumer<Object> onRemove) {
        this.onChange = onChange;
        this.onRemove = onRemove;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Null draws a solid line.
     */
    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern == null ? null : new ArrayList<>(pattern);
        onChange.run();
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
