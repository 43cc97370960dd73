/*
 * Six motion classes, UNKNOWN first, then three on foot and two kinds of vertical transport.
 */
package com.galtanor.slutilities.type;

/**
 * How the device is moving, as told by the walking state and the vertical speed class. The
 * constant names are written into log records and the order into Parcels, so neither may change.
 */
public enum SLMotionType {
    UNKNOWN,
    STANDING,
    WALKING,
    RUNNING,
    ESCALATOR,
    ELEVATOR
}
