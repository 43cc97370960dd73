/*
 * Reuses the gyroscope bias value and its JSON codec unchanged, adding only the log record type so
 * that a bias can be stored in the sensor log. The nested adapter forwards reading, validation and
 * writing to a GyroBiasCodec it owns. On build it wraps that codec's GyroBias in a new
 * measurement. The codec keeps its read state, so each adapter instance serves one record and
 * newBuilder hands out a fresh one.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

/**
 * Gyroscope bias tagged with the ANDROID_GYROSCOPE_BIAS type, for the sensor log; its JSON layout
 * is the one of GyroBias.
 */
public class AndroidGyroscopeBiasMeasurement extends GyroBias implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_GYROSCOPE_BIAS;

    public AndroidGyroscopeBiasMeasurement(GyroBias bias) {
        // Hands the given bias to the GyroBias constructor that takes another bias.
        super(bias);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        new AndroidGyroscopeBiasMeasurementAdapter().write(writer, this);
    }

    /**
     * Wraps the gyro bias codec, adding only the Android type on build.
     */
    public static class AndroidGyroscopeBiasMeasurementAdapter extends JsonTypeAdapter<AndroidGyroscopeBiasMeasurement> {
        /**
         * Owned per adapter: it collects the fields read so far, and build reads from it.
         */
        private GyroBias.GyroBiasCodec baseAdapter = new GyroBias.GyroBiasCodec();

        public AndroidGyroscopeBiasMeasurement build() throws SLIndoorLocationException {
            return new AndroidGyroscopeBiasMeasurement(baseAdapter.build());
        }

        @Override
        public void write(JsonWriter jsonWriter, AndroidGyroscopeBiasMeasurement measurement) throws JsonWriteException, IOException {
            // The measurement is a GyroBias, so the base codec writes it as a plain bias; nothing
            // written here marks the Android type.
            baseAdapter.write(jsonWriter, measurement);
        }

        @Override
        public boolean readField(String name, JsonReader jsonReader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
            return baseAdapter.readField(name, jsonReader);
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
            baseAdapter.validate();
        }

        @Override
        public JsonTypeAdapter<AndroidGyroscopeBiasMeasurement> newBuilder() {
            return new AndroidGyroscopeBiasMeasurementAdapter();
        }

        @Override
        public JsonSerializable toBuilder() throws SLIndoorLocationException {
            return build();
        }
    }
}
