/*
 * A log record holding the time and coordinate that a navigation session began at. All data and
 * its JSON layout come from PositionRecordBase; this class only adds the ANDROID_INIT_LOCATION
 * type.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate3D;

import java.io.IOException;

/**
 * The position a navigation session was started from (given, not estimated), for the sensor log.
 */
public class AndroidInitLocationRecord extends PositionRecordBase implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_INIT_LOCATION;

    /**
     * Used by the adapter to turn a base built from JSON into this record type.
     */
    public AndroidInitLocationRecord(PositionRecordBase base) {
        super(base);
    }

    public AndroidInitLocationRecord(LogRecordTime logRecordTime, SLCoordinate3D position) {
        super(logRecordTime, position);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter out) throws JsonWriteException, IOException {
        new AndroidInitLocationRecordAdapter().write(out, this);
    }
}
