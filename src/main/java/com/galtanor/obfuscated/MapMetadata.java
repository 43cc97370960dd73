/*
 * Immutable record pairing a map's identifying MapInfo with its width, depth and height, for the
 * usage reports. Nothing is validated: a null MapInfo or any dimension is kept as passed.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.buildinginfo.MapInfo;

/**
 * What the usage reports tell about the map in use: its identification and its extent in metres.
 */
public class MapMetadata {
    private final MapInfo mapInfo;
    private final double width;
    private final double depth;
    private final double height;

    public MapMetadata(MapInfo mapInfo, double width, double depth, double height) {
        this.mapInfo = mapInfo;
        this.width = width;
        this.depth = depth;
        this.height = height;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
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
