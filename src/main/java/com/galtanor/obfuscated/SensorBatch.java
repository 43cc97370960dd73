/*
 * Groups indexed measurement records of one sensor type under one log time, with calibration and
 * validity flags.
 */
package com.galtanor.obfuscated;

import java.util.List;

public interface SensorBatch {
   MeasurementRecord getRecord(int index);

   LogRecordType getSensorType();

   boolean isCalibrated();

   boolean isEmpty();

   LogRecordTime getLogRecordTime();

   boolean isValid();

   List<MeasurementRecord> getRecords();
}
