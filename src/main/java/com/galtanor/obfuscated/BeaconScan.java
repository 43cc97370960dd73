/*
 * A scan is a serializable sensor batch; getScanResults returns the batch's own records, and copy
 * gives each listener its own scan.
 */
package com.galtanor.obfuscated;

import java.util.List;

/**
 * One BLE scan: the beacon records heard in it.
 */
public interface BeaconScan extends SensorBatch, JsonSerializable {

    /** A copy, so that each listener gets its own. */
    BeaconScan copy();

    /** The beacon records of the scan. */
    default List<MeasurementRecord> getScanResults() {
        return getRecords();
    }
}
