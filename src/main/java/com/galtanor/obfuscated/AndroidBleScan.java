/*
 * Groups one Android BLE scan's results under a single log record time in three lists, senion
 * beacon, iBeacon and generic BLE measurements, and converts the group to and from JSON. The
 * adapter reads each list from a JSON array by calling the element type's own adapter once per
 * element, and writes each element with its writeBody. getRecord and getRecords present the three
 * lists as one sequence ordered senion, generic, iBeacon, which differs from the JSON order
 * senion, iBeacon, generic.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidBleScan implements BeaconScan, SensorBatch, LogRecord {

    public static class AndroidBleScanAdapter extends JsonTypeAdapter<AndroidBleScan> {

        private LogRecordTime logRecordTime = null;
        /**
         * Each list stays null until its array field is read; validate turns any absent list into
         * an empty one.
         */
        private List<SenionBeaconMeasurement> senionBeaconMeasurements = null;
        private List<IBeaconMeasurement> iBeaconMeasurements = null;
        private List<AndroidGenericBleMeasurement> genericBleMeasurements = null;

        public AndroidBleScan build() throws SLIndoorLocationException {
            // The lists are passed on as they are, not copied, so the scan and the adapter hold
            // the same list objects.
            return new AndroidBleScan(this.logRecordTime, this.senionBeaconMeasurements, this.iBeaconMeasurements, this.genericBleMeasurements);
        }

        @Override
        public void write(JsonWriter jsonWriter, AndroidBleScan measurement) throws JsonWriteException, IOException {
            jsonWriter.writeObjectFieldStart("logRecordTime");
            (new LogRecordTimeAdapter()).write(jsonWriter, measurement.logRecordTime);
            jsonWriter.writeEndObject();

            // Each list must be non-null here; a scan built after validate always has all three.
            jsonWriter.writeArrayFieldStart("senionBeaconMeasurements");
            for (SenionBeaconMeasurement b : measurement.senionBeaconMeasurements) {
                b.writeBody(jsonWriter);
            }
            jsonWriter.writeEndArray();

            jsonWriter.writeArrayFieldStart("iBeaconMeasurements");
            for (IBeaconMeasurement b : measurement.iBeaconMeasurements) {
                b.writeBody(jsonWriter);
            }
            jsonWriter.writeEndArray();

            jsonWriter.writeArrayFieldStart("genericBleMeasurements");
            for (AndroidGenericBleMeasurement b : measurement.genericBleMeasurements) {
                b.writeBody(jsonWriter);
            }
            jsonWriter.writeEndArray();
        }

        @Override
        public boolean readField(String name, JsonReader jsonReader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
            if ("logRecordTime".equals(name)) {
                this.logRecordTime = (LogRecordTime) (new LogRecordTimeAdapter()).read(jsonReader);
            } else if ("senionBeaconMeasurements".equals(name)) {
                this.senionBeaconMeasurements = new ArrayList<SenionBeaconMeasurement>();
                while (jsonReader.nextToken() != JsonToken.END_ARRAY) {
                    this.senionBeaconMeasurements.add((new SenionBeaconMeasurement.SenionBeaconMeasurementAdapter()).read(jsonReader));
                }
            } else if ("iBeaconMeasurements".equals(name)) {
                this.iBeaconMeasurements = new ArrayList<IBeaconMeasurement>();
                while (jsonReader.nextToken() != JsonToken.END_ARRAY) {
                    this.iBeaconMeasurements.add((new IBeaconMeasurement.IBeaconMeasurementAdapter()).read(jsonReader));
                }
            } else if ("genericBleMeasurements".equals(name)) {
                this.genericBleMeasurements = new ArrayList<AndroidGenericBleMeasurement>();
                while (jsonReader.nextToken() != JsonToken.END_ARRAY) {
                    this.genericBleMeasurements.add((new AndroidGenericBleMeasurement.AndroidGenericBleMeasurementAdapter()).read(jsonReader));
                }
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
            if (this.senionBeaconMeasurements == null) {
                this.senionBeaconMeasurements = new ArrayList<SenionBeaconMeasurement>();
            }
            if (this.iBeaconMeasurements == null) {
                this.iBeaconMeasurements = new ArrayList<IBeaconMeasurement>();
            }
            if (this.genericBleMeasurements == null) {
                this.genericBleMeasurements = new ArrayList<AndroidGenericBleMeasurement>();
            }
            if (logRecordTime == null) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            }
        }

        @Override
        public JsonTypeAdapter<AndroidBleScan> newBuilder() {
            return new AndroidBleScanAdapter();
        }

        @Override
        public JsonSerializable toBuilder() throws SLIndoorLocationException {
            return this.build();
        }

    }

    public static final LogRecordType TYPE = LogRecordType.ANDROID_BLE_SCAN;

    private LogRecordTime logRecordTime;

    private List<SenionBeaconMeasurement> senionBeaconMeasurements;

    private List<IBeaconMeasurement> iBeaconMeasurements;

    private List<AndroidGenericBleMeasurement> genericBleMeasurements;

    /**
     * Stores the lists by reference; getRecord, isValid, getRecords and copy dereference them, so
     * all three must be non-null.
     */
    public AndroidBleScan(LogRecordTime logRecordTime, List<SenionBeaconMeasurement> senionBeaconMeasurements, List<IBeaconMeasurement> iBeaconMeasurements, List<AndroidGenericBleMeasurement> genericBleMeasurements) {
        this.logRecordTime = logRecordTime;
        this.senionBeaconMeasurements = senionBeaconMeasurements;
        this.iBeaconMeasurements = iBeaconMeasurements;
        this.genericBleMeasurements = genericBleMeasurements;
    }

    // records are indexed as senion beacons, then generic BLE, then iBeacons
    @Override
    public MeasurementRecord getRecord(int index) {

        List<? extends MeasurementRecord> list;

        // Each failed range test subtracts that list's size from index. With 2 senion and 3
        // generic entries, index 4 maps to generic position 2 and index 6 to iBeacon position 1. A
        // negative index fails every test and throws.
        if (index >= 0 && index < senionBeaconMeasurements.size()) {
            list = senionBeaconMeasurements;
        }
        else if ((index = index - senionBeaconMeasurements.size()) >= 0
                && index < genericBleMeasurements.size()) {
            list = genericBleMeasurements;
        }
        else if ((index = index - genericBleMeasurements.size()) >= 0
                && index < iBeaconMeasurements.size()) {
            list = iBeaconMeasurements;
        }
        else {
            throw new ArrayIndexOutOfBoundsException();
        }

        return list.get(index);
    }

    @Override
    public LogRecordType getSensorType() {
        return TYPE;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        (new AndroidBleScan.AndroidBleScanAdapter()).write(jsonWriter, this);
    }

    /**
     * Fixed to BLE; isCalibrated and isEmpty derive their results from this value.
     */
    public RadioType getSourceType() {
        return RadioType.BLE;
    }

    @Override
    public boolean isCalibrated() {
        return getSourceType().equals(RadioType.WIFI);
    }

    @Override
    public boolean isEmpty() {
        return getSourceType().equals(RadioType.BLE);
    }

    @Override
    public BeaconScan copy() {
        // Creates a new LogRecordTime, but the lists are unmodifiable views over this scan's
        // lists, so the copy cannot change them yet sees later changes made through this scan.
        return new AndroidBleScan(new LogRecordTime(logRecordTime),
                Collections.unmodifiableList(senionBeaconMeasurements),
                Collections.unmodifiableList(iBeaconMeasurements),
                Collections.unmodifiableList(genericBleMeasurements));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AndroidBleScan other = (AndroidBleScan) obj;
        if (genericBleMeasurements == null) {
            if (other.genericBleMeasurements != null)
                return false;
        } else if (!genericBleMeasurements.equals(other.genericBleMeasurements))
            return false;
        if (iBeaconMeasurements == null) {
            if (other.iBeaconMeasurements != null)
                return false;
        } else if (!iBeaconMeasurements.equals(other.iBeaconMeasurements))
            return false;
        if (logRecordTime == null) {
            if (other.logRecordTime != null)
                return false;
        } else if (!logRecordTime.equals(other.logRecordTime))
            return false;
        if (senionBeaconMeasurements == null) {
            if (other.senionBeaconMeasurements != null)
                return false;
        } else if (!senionBeaconMeasurements.equals(other.senionBeaconMeasurements))
            return false;
        return true;
    }

    @Override
    public LogRecordTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public boolean isValid() {
        return senionBeaconMeasurements.isEmpty() && iBeaconMeasurements.isEmpty()
                && genericBleMeasurements.isEmpty();
    }

    @Override
    public List<MeasurementRecord> getRecords() {
        // Builds a new list on each call, in the same order as getRecord's indices, so
        // getRecords().get(i) is the record getRecord(i) returns.
        List<MeasurementRecord> records = new ArrayList<MeasurementRecord>();
        records.addAll(senionBeaconMeasurements);
        records.addAll(genericBleMeasurements);
        records.addAll(iBeaconMeasurements);

        return records;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((genericBleMeasurements == null) ? 0 : genericBleMeasurements.hashCode());
        result = prime * result + ((iBeaconMeasurements == null) ? 0 : iBeaconMeasurements.hashCode());
        result = prime * result + ((logRecordTime == null) ? 0 : logRecordTime.hashCode());
        result = prime * result + ((senionBeaconMeasurements == null) ? 0 : senionBeaconMeasurements.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AndroidBleScan [logRecordTime=" + logRecordTime + ", senionBeaconMeasurements="
                + senionBeaconMeasurements + ", iBeaconMeasurements=" + iBeaconMeasurements
                + ", genericBleMeasurements=" + genericBleMeasurements + "]";
    }

}
