/*
 * Wraps the record of GyroMeasurement so it carries the ANDROID_GYROSCOPE log type. Its adapter
 * holds a GyroMeasurementJsonAdapter and passes every field to it while reading. It then wraps the
 * delegate's built GyroMeasurement with the copy constructor. Writing goes through the delegate's
 * writeMeasurement, so the JSON stays that of the base class.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

/**
 * Gyroscope sample (rad/s, device axes) as the device reported it tagged with the ANDROID_GYROSCOPE type, for the sensor log; its JSON layout is the same as the base
 * class.
 */
public class LinearAccelEvent extends GyroMeasurement implements LogRecord {

    public static class AndroidGyroscopeMeasurementAdapter extends JsonTypeAdapter<LinearAccelEvent> {

        /** Reading, checking and writing are those of GyroMeasurement. */
        private GyroMeasurement.GyroMeasurementJsonAdapter delegate = new GyroMeasurement.GyroMeasurementJsonAdapter();

        /**
         * The delegate builds a plain GyroMeasurement; the copy constructor turns it into this
         * subtype without reading again.
         */
        public LinearAccelEvent build() throws SLIndoorLocationException {
            return new LinearAccelEvent(delegate.build());
        }

        @Override
        public void write(JsonWriter jsonWriter, LinearAccelEvent measurement) throws JsonWriteException, IOException {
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

        /**
         * A new adapter also gets a new delegate, so fields read for one object never carry into
         * the next.
         */
        @Override
        public JsonTypeAdapter<LinearAccelEvent> newBuilder() {
            return new AndroidGyroscopeMeasurementAdapter();
        }

        /**
         * Goes straight to build, which returns the subtype, instead of through the base chain.
         */
        @Override
        public JsonSerializable toBuilder() throws SLIndoorLocationException {
            return build();
        }
    }

    public static final LogRecordType TYPE = LogRecordType.ANDROID_GYROSCOPE;

    /**
     * shallow copy
     */
    public LinearAccelEvent(GyroMeasurement orig) {
        super(orig);
    }

    public LinearAccelEvent(LogRecordTime logRecordTime, long time, double x, double y, double z) {
        super(logRecordTime, time, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        // A fresh adapter is made for each write because adapters hold read state in their
        // delegate.
        new AndroidGyroscopeMeasurementAdapter().write(jsonWriter, this);
    }
}
