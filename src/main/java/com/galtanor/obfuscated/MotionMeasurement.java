/*
 * Marker interface that adds no members to SensorSample.
 */
package com.galtanor.obfuscated;

public interface MotionMeasurement extends SensorSample {
}
