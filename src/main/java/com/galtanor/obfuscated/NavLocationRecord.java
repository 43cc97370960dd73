/*
 * Represents a navigation-location log record tagged ANDROID_NAV_LOCATION: the position fields of
 * PositionRecordBase plus position standard deviation, heading and three status enums. It can be
 * built from an existing base record, which is how the adapter does it after parsing, or from a
 * timestamp and a 3D coordinate. Equality and hashing extend the base class's, so two records
 * match only when the base fields and all five extra fields agree. Writing delegates to
 * NavLocationRecordAdapter.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLMotionType;

import java.io.IOException;

public class NavLocationRecord extends PositionRecordBase implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_NAV_LOCATION;

    /**
     * posStdDev and heading are boxed so they can be null; equals and hashCode treat two nulls as
     * equal.
     */
    public final Double posStdDev;

    public final Double heading;

    public final LocationConfirmation locationStatus;

    public final PositioningSource navFilterStatus;

    public final SLMotionType motionStatus;


    /**
     * Takes the position fields from an already built base record, so the adapter can parse the
     * base and extra fields separately and combine them here.
     */
    public NavLocationRecord(PositionRecordBase base,
                             Double posStdDev,
                             Double heading,
                             LocationConfirmation locationStatus,
                             PositioningSource navFilterStatus,
                             SLMotionType motionStatus){
        super(base);
        this.posStdDev = posStdDev;
        this.heading = heading;
        this.locationStatus = locationStatus;
        this.navFilterStatus = navFilterStatus;
        this.motionStatus = motionStatus;

    }

    /**
     * Lets callers supply the timestamp and coordinate directly instead of a prebuilt base.
     */
    public NavLocationRecord(LogRecordTime logRecordTime,
                      SLCoordinate3D slCoordinate3D,
                      Double posStdDev,
                      Double heading,
                      LocationConfirmation locationStatus,
                      PositioningSource navFilterStatus,
                      SLMotionType motionStatus){
        super(logRecordTime, slCoordinate3D);
        this.posStdDev = posStdDev;
        this.heading = heading;
        this.locationStatus = locationStatus;
        this.navFilterStatus = navFilterStatus;
        this.motionStatus = motionStatus;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter out) throws JsonWriteException, IOException {
        final NavLocationRecordAdapter adapter = new NavLocationRecordAdapter();
        adapter.write(out, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The base comparison runs first, so records that differ in time or position are rejected
        // before the extra fields are examined.
        if (!super.equals(obj))
            return false;
        // Rejects subclasses and other PositionRecordBase types even when the base fields match.
        if (getClass() != obj.getClass())
            return false;
        NavLocationRecord other = (NavLocationRecord) obj;
        // Boxed doubles are compared with Double.equals, so NaN equals NaN while 0.0 and -0.0
        // differ.
        if (heading == null) {
            if (other.heading != null)
                return false;
        } else if (!heading.equals(other.heading))
            return false;
        // The status enums compare by identity, which also makes two nulls equal.
        if (locationStatus != other.locationStatus)
            return false;
        if (motionStatus != other.motionStatus)
            return false;
        if (navFilterStatus != other.navFilterStatus)
            return false;
        if (posStdDev == null) {
            if (other.posStdDev != null)
                return false;
        } else if (!posStdDev.equals(other.posStdDev))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Seeded with the base hash so that it agrees with equals, which also checks the base
        // fields; each null field contributes 0.
        int result = super.hashCode();
        result = prime * result + ((heading == null) ? 0 : heading.hashCode());
        result = prime * result + ((locationStatus == null) ? 0 : locationStatus.hashCode());
        result = prime * result + ((motionStatus == null) ? 0 : motionStatus.hashCode());
        result = prime * result + ((navFilterStatus == null) ? 0 : navFilterStatus.hashCode());
        result = prime * result + ((posStdDev == null) ? 0 : posStdDev.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NavLocation [posStdDev=" + posStdDev + ", heading=" + heading + ", locationStatus=" + locationStatus
                + ", navFilterStatus=" + navFilterStatus + ", motionStatus=" + motionStatus + ", logRecordTime="
                + logRecordTime + ", floorNr=" + floorNr + ", latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
