/*
 * Lets callers ask a sample for its log record type.
 */
package com.galtanor.obfuscated;

/**
 * A sample that tells which kind of sensor record it is.
 */
public interface HasSensorType {

    LogRecordType getSensorType();
}
