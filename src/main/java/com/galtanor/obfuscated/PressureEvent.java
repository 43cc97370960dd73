/*
 * Gives a PressureMeasurement the ANDROID_PRESSURE log record type so that it can be written to
 * the sensor log. It also supplies a JSON adapter that hands all reading, validation and writing
 * to PressureMeasurement's own adapter. When parsing, fields go in through readField and are
 * checked with validate. Then build turns the delegate's result into a PressureEvent through the
 * copy constructor.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

/**
 * Barometer sample (hPa) tagged with the ANDROID_PRESSURE type, for the sensor log; its JSON layout is the same as the base
 * class.
 */
public class PressureEvent extends PressureMeasurement implements LogRecord {

    public static class AndroidPressureMeasurementAdapter extends JsonTypeAdapter<PressureEvent> {

        /** Reading, checking and writing are those of PressureMeasurement. */
        private PressureMeasurement.PressureMeasurementJsonAdapter delegate = new PressureMeasurement.PressureMeasurementJsonAdapter();

        public PressureEvent build() throws SLIndoorLocationException {
            // The delegate builds a plain PressureMeasurement from the fields read so far;
            // wrapping that result is what gives it the pressure log type.
            return new PressureEvent(delegate.build());
        }

        @Override
        public void write(JsonWriter jsonWriter, PressureEvent measurement) throws JsonWriteException, IOException {
            delegate.writeMeasurement(jsonWriter, measurement);
        }

        @Override
        public boolean readField(String name, JsonReader jsonReader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
            // Returns whatever the delegate reports for the field, so the fields accepted are
            // exactly those of PressureMeasurement.
            return delegate.readField(name, jsonReader);
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
            delegate.validate();
        }

        @Override
        public JsonTypeAdapter<PressureEvent> newBuilder() {
            // A fresh adapter has its own delegate, so two parses never share field state.
            return new AndroidPressureMeasurementAdapter();
        }

        @Override
        public JsonSerializable toBuilder() throws SLIndoorLocationException {
            return build();
        }
    }

    public static final LogRecordType TYPE = LogRecordType.ANDROID_PRESSURE;

    /**
     * shallow copy
     */
    public PressureEvent(PressureMeasurement orig) {
        super(orig);
    }

    public PressureEvent(LogRecordTime logRecordTime, long time, double pressure) {
        super(logRecordTime, time, pressure);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        // A new adapter is created for each call and only its delegate's writing is used, so no
        // adapter state carries over between writes.
        new AndroidPressureMeasurementAdapter().write(jsonWriter, this);
    }
}
