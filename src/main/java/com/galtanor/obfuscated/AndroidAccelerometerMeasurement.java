/*
 * Tags an accelerometer sample as an Android log record of type ANDROID_ACCELEROMETER and adds
 * nothing else to the base measurement. Its adapter forwards reading, validation and writing to an
 * inner AccelerometerMeasurementAdapter and wraps the built base measurement in this subclass, so
 * the JSON shape is identical to the base class.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

public class AndroidAccelerometerMeasurement extends AccelerometerMeasurement implements LogRecord {

    public static class AndroidAccelerometerMeasurementAdapter extends JsonTypeAdapter<AndroidAccelerometerMeasurement> {

        /**
         * Holds all field state during reading; this adapter keeps none of its own.
         */
        private AccelerometerMeasurement.AccelerometerMeasurementAdapter delegate = new AccelerometerMeasurement.AccelerometerMeasurementAdapter();

        public AndroidAccelerometerMeasurement build() throws SLIndoorLocationException {
            // Builds the base measurement and copies its fields into the subclass, so validate
            // must have passed first.
            return new AndroidAccelerometerMeasurement(delegate.build());
        }

        @Override
        public void write(JsonWriter jsonWriter, AndroidAccelerometerMeasurement measurement) throws JsonWriteException, IOException {
            delegate.write(jsonWriter, measurement);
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
        public JsonTypeAdapter<AndroidAccelerometerMeasurement> newBuilder() {
            return new AndroidAccelerometerMeasurementAdapter();
        }

        @Override
        public JsonSerializable toBuilder() throws SLIndoorLocationException {
            return build();
        }
    }

    public static final LogRecordType TYPE = LogRecordType.ANDROID_ACCELEROMETER;

    /**
     * shallow copy
     */
    public AndroidAccelerometerMeasurement(AccelerometerMeasurement orig) {
        super(orig);
    }

    /**
     * Arguments map to logRecordTime, eventTime and the x, y and z accelerations, in that order.
     */
    public AndroidAccelerometerMeasurement(LogRecordTime logRecordTime, long time, double x, double y, double z) {
        super(logRecordTime, time, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

}
