/*
 * Two zone shapes, CIRCLE and RECTANGLE, with no data attached.
 */
package com.galtanor.slutilities.geomessenger;

/**
 * Shape of a GeoMessenger zone's geometry.
 */
public enum GeometryType {
    CIRCLE,
    RECTANGLE
}
