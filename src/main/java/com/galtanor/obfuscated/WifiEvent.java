/*
 * A timestamped integer sensor value, logged under the device rotation record type. It is stored,
 * written and parsed by the shared SensorValueRecord code under the value name "rotation". Each
 * write goes through a new adapter. Reading fills an adapter whose build() narrows the parsed
 * number to an int.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * The rotation of the device's display (0 to 3, quarter turns from its natural orientation), for
 * the sensor log; written when it changes.
 */
public class WifiEvent extends SensorValueRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_DEVICE_ROTATION_STATE;

    public WifiEvent(LogRecordTime logRecordTime, long timestamp, int rotation) {
        super(logRecordTime, timestamp, rotation);
    }

    @Override
    protected String getValueName() {
        return "rotation";
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        new AndroidDeviceRotationStateRecordAdapter().write(writer, this);
    }

    public static class AndroidDeviceRotationStateRecordAdapter extends SensorValueRecordAdapter {

        public AndroidDeviceRotationStateRecordAdapter() {
            super("rotation");
        }

        public WifiEvent build() {
            // intValue() narrows whatever number the base adapter parsed to the int the
            // constructor takes.
            return new WifiEvent(logRecordTime, timestamp, value.intValue());
        }

        @Override
        public JsonAdapter newAdapter() {
            // A fresh adapter per record, as each one holds the fields of a single parse.
            return new AndroidDeviceRotationStateRecordAdapter();
        }

        @Override
        public JsonModel buildModel() {
            return build();
        }
    }
}
