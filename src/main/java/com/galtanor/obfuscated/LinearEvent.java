/*
 * Builds the light-sensor record on SensorValueRecord, which supplies the value handling; this
 * class adds only the value name "light" and the ANDROID_LIGHT type.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * Ambient light sample (lx) of the light sensor, for the sensor log.
 */
public class LinearEvent extends SensorValueRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_LIGHT;

    public LinearEvent(LogRecordTime logRecordTime, long timestamp, double light) {
        super(logRecordTime, timestamp, light);
    }

    @Override
    protected String getValueName() {
        return "light";
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        new AndroidLightMeasurementAdapter().write(writer, this);
    }

    public static class AndroidLightMeasurementAdapter extends SensorValueRecordAdapter {

        public AndroidLightMeasurementAdapter() {
            // The same "light" text that getValueName returns.
            super("light");
        }

        public LinearEvent build() {
            // logRecordTime, timestamp and value come from the base adapter's reading.
            return new LinearEvent(logRecordTime, timestamp, value);
        }

        @Override
        public JsonAdapter newAdapter() {
            return new AndroidLightMeasurementAdapter();
        }

        @Override
        public JsonModel buildModel() {
            return build();
        }
    }
}
