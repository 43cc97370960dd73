/*
 * Carries one proximity reading as a sensor value record under the ANDROID_PROXIMITY log type,
 * with the value named "distance", and serialises it through its nested adapter.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * Proximity sensor sample (cm; many sensors only report 0 for near and their range for far),
 * for the sensor log.
 */
public class OrientationEvent extends SensorValueRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_PROXIMITY;

    public OrientationEvent(LogRecordTime logRecordTime, long timestamp, double distance) {
        super(logRecordTime, timestamp, distance);
    }

    @Override
    protected String getValueName() {
        return "distance";
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        // Each write uses a fresh adapter, so no state carries over between records.
        new AndroidProximityMeasurementAdapter().write(writer, this);
    }

    public static class AndroidProximityMeasurementAdapter extends SensorValueRecordAdapter {

        public AndroidProximityMeasurementAdapter() {
            // The adapter is given the same "distance" name that getValueName returns for the
            // record.
            super("distance");
        }

        public OrientationEvent build() {
            // Uses the time, timestamp and value fields that the inherited adapter filled while
            // reading.
            return new OrientationEvent(logRecordTime, timestamp, value);
        }

        @Override
        public JsonAdapter newAdapter() {
            return new AndroidProximityMeasurementAdapter();
        }

        @Override
        public JsonModel buildModel() {
            return build();
        }
    }
}
