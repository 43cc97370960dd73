/*
 * Bridges the BLE getters to MeasurementRecord through default methods, so an implementer supplies
 * only the BLE names and isValid.
 */
package com.galtanor.obfuscated;

/**
 * A reading of one radio in a BLE scan, under the names the BLE measurements use; as a
 * {@link MeasurementRecord} the same values are its sensor, value, time and unit.
 */
public interface ScanEventSource extends MeasurementRecord {

    boolean isValid();

    QuantityType getIdentifierObject();

    Double getRssi();

    /** The receive time in nanoseconds. */
    Long getEventTime();

    BeaconIdentifier getIdentifierRaw();

    /**
     * Each default forwards to its BLE getter, so overriding a BLE getter also changes the
     * matching MeasurementRecord value.
     */
    @Override
    default QuantityType getSensor() {
        return getIdentifierObject();
    }

    @Override
    default Double getDoubleValue() {
        return getRssi();
    }

    @Override
    default Long getLongValue() {
        return getEventTime();
    }

    @Override
    default BeaconIdentifier getUnit() {
        return getIdentifierRaw();
    }
}
