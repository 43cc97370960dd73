/*
 * Marker interface with no methods; TrajectoryEnvironment implements it.
 */
package com.galtanor.obfuscated;

public interface TrackingMarker {
}
