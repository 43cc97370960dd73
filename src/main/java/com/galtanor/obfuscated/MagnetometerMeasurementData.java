/*
 * Wraps a magnetometer measurement so it can be stored as a typed sensor-log record, reusing the
 * base measurement's JSON handling. Its adapter forwards every read, check and write to a
 * MagnetometerMeasurementAdapter and only converts the finished result into this type, so both
 * types share one JSON format.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

/**
 * Magnetometer sample (uT, device axes) tagged with the ANDROID_MAGNETOMETER type, for the sensor log; its JSON layout is the same as the base
 * class.
 */
public class MagnetometerMeasurementData extends MagnetometerMeasurement implements LogRecord {

    public static class MagnetometerMeasurementDataAdapter extends JsonTypeAdapter<MagnetometerMeasurementData> {

        /** Reading, checking and writing are those of MagnetometerMeasurement. */
        private MagnetometerMeasurement.MagnetometerMeasurementAdapter delegate = new MagnetometerMeasurement.MagnetometerMeasurementAdapter();

        public MagnetometerMeasurementData build() throws SLIndoorLocationException {
            // Fields read through readField are held by the delegate, so the delegate's build
            // returns the measurement read so far; the copy constructor then gives it this type.
            return new MagnetometerMeasurementData(delegate.build());
        }

        @Override
        public void write(JsonWriter jsonWriter, MagnetometerMeasurementData measurement) throws JsonWriteException, IOException {
            delegate.writeMeasurement(jsonWriter, measurement);
        }

        @Override
        public boolean readField(String name, JsonReader jsonReader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
            return delegate.readField(name, jsonReader);
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
            delegate.validate();
        }

        @Override
        public JsonTypeAdapter<MagnetometerMeasurementData> newBuilder() {
            // A fresh adapter with its own delegate, so a new read does not see fields read by
            // this one.
            return new MagnetometerMeasurementDataAdapter();
        }

        @Override
        public JsonSerializable toBuilder() throws SLIndoorLocationException {
            return build();
        }
    }

    public static final LogRecordType TYPE = LogRecordType.ANDROID_MAGNETOMETER;

    /**
     * shallow copy
     */
    public MagnetometerMeasurementData(MagnetometerMeasurement orig) {
        super(orig);
    }

    public MagnetometerMeasurementData(LogRecordTime logRecordTime, long time, double x, double y, double z) {
        super(logRecordTime, time, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        // Uses a fresh adapter on each call; its delegate writes the base measurement's fields.
        new MagnetometerMeasurementDataAdapter().write(jsonWriter, this);
    }
}
