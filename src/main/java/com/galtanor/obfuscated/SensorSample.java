package com.galtanor.obfuscated;

/**
 * Marker for samples of a device sensor.
 */
public interface SensorSample {
}
