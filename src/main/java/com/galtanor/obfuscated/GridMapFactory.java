/*
 * Builds a GridMap for the given system and outlier threshold by calling its constructor directly;
 * the class holds only this static method.
 */
package com.galtanor.obfuscated;

/**
 * Makes the signal level map of a radio map for the device system that runs the SDK.
 */
public final class GridMapFactory {

    private GridMapFactory() {
    }

    /**
     * @param data     the radio entries of the map
     * @param os       the device system
     * @param maxLevel the outlier threshold: levels above it (dBm) are rejected
     */
    public static GridMap create(RadioEntries data, OperatingSystem os, double maxLevel) {
        return new GridMap(data, os, maxLevel);
    }
}
