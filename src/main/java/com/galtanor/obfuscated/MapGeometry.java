/*
 * Immutable holder of a sub map's three dimensions; the values are stored as given, with no check
 * for negative or zero sizes.
 */
package com.galtanor.obfuscated;

/**
 * The extent of a sub map in metres: width (x), depth (y) and height (z) of its local frame.
 */
public class MapGeometry {
    private final double width;
    private final double depth;
    private final double height;

    public MapGeometry(double width, double depth, double height) {
        this.width = width;
        this.depth = depth;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getDepth() {
        return depth;
    }

    public double getHeight() {
        return height;
    }
}
