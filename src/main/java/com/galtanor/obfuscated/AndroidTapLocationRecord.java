/*
 * A log record holding the time and the coordinate of a tap on the map. All data and its JSON
 * layout come from PositionRecordBase; only the ANDROID_TAP_LOCATION type is added.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate3D;

import java.io.IOException;

/**
 * A position the user marked on the map (a tap), for the sensor log.
 */
public class AndroidTapLocationRecord extends PositionRecordBase implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_TAP_LOCATION;

    /**
     * Used by the adapter to turn a base built from JSON into this record type.
     */
    public AndroidTapLocationRecord(PositionRecordBase base) {
        super(base);
    }

    public AndroidTapLocationRecord(LogRecordTime logRecordTime, SLCoordinate3D position) {
        super(logRecordTime, position);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter out) throws JsonWriteException, IOException {
        new AndroidTapLocationRecordAdapter().write(out, this);
    }
}
