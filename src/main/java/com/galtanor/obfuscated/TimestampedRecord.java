/*
 * Marker interface that adds no members to MeasurementRecord.
 */
package com.galtanor.obfuscated;

public interface TimestampedRecord extends MeasurementRecord {
}
