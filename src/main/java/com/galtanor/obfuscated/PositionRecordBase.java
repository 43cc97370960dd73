/*
 * Holds the time and place of a position log record as public final fields. A record can be built
 * from raw values, from a coordinate, or by copying another record. Equality and the hash compare
 * all four fields and require the exact same class, so a subclass never equals a plain base
 * record.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate3D;

/**
 * The part that position log records share: when the position was recorded, and where (floor,
 * latitude, longitude).
 */
public class PositionRecordBase implements JsonModel {
    public final LogRecordTime logRecordTime;
    public final int floorNr;
    public final double latitude;
    public final double longitude;

    public PositionRecordBase(LogRecordTime logRecordTime, int floorNr, double latitude, double longitude) {
        this.logRecordTime = logRecordTime;
        this.floorNr = floorNr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public PositionRecordBase(LogRecordTime logRecordTime, SLCoordinate3D position) {
        // The floor is stored as its int value.
        this(logRecordTime, position.getFloorNr().intValue(), position.getLatitude(), position.getLongitude());
    }

    public PositionRecordBase(PositionRecordBase other) {
        this(other.logRecordTime, other.floorNr, other.latitude, other.longitude);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        PositionRecordBase other = (PositionRecordBase) obj;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hash below.
        return floorNr == other.floorNr && Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0
                && (logRecordTime == null ? other.logRecordTime == null : logRecordTime.equals(other.logRecordTime));
    }

    @Override
    public int hashCode() {
        // A null time hashes to 0, as equals allows null times.
        int result = logRecordTime == null ? 0 : logRecordTime.hashCode();
        result = 31 * result + floorNr;
        long temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        return 31 * result + (int) (temp ^ (temp >>> 32));
    }
}
