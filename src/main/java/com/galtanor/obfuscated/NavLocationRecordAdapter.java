/*
 * Reads and writes a NavLocationRecord by pairing its own five fields with a
 * PositionRecordBaseAdapter for the inherited position fields. read claims posStdDev, heading and
 * the three status names itself and passes every other name to the base adapter. validate checks
 * the five fields and then the base. build builds the base record first and then wraps the
 * NavLocationRecord around it.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.SLMotionType;

import java.io.IOException;

public class NavLocationRecordAdapter extends JsonAdapter {
    public Double posStdDev = null;
    public Double heading = null;

    public LocationConfirmation locationStatus = null;
    public PositioningSource navFilterStatus = null;
    public SLMotionType motionStatus = null;

    /**
     * Owns the parse state of the base part; because it is created along with this adapter, a
     * fresh NavLocationRecordAdapter also starts with a fresh base.
     */
    PositionRecordBaseAdapter base = new PositionRecordBaseAdapter();

    public NavLocationRecord build() throws SLIndoorLocationException {
        final PositionRecordBase baseRecord = base.build();
        return new NavLocationRecord(baseRecord, posStdDev, heading, locationStatus, navFilterStatus, motionStatus);
    }

    public void write(JsonWriter out, NavLocationRecord value) throws JsonWriteException, IOException {
        // The base fields come first in the output, then the five navigation fields, all in the
        // same JSON object.
        base.write(out, value);
        // Unboxing and the name calls mean every nullable field must be set when writing; a null
        // one throws NullPointerException.
        out.write("posStdDev", value.posStdDev.doubleValue());
        out.write("heading", value.heading.doubleValue());
        out.write("locationStatus", value.locationStatus.name());
        // navFilterStatus is written as its label and read back with PositioningSource.parse,
        // while the other two statuses use name and valueOf.
        out.write("navFilterStatus", value.navFilterStatus.getLabel());
        out.write("motionStatus", value.motionStatus.name());
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (NavLocationRecord) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        // Names not matched here fall through to the base adapter, whose answer decides whether
        // the field was consumed. The valueOf calls throw IllegalArgumentException on an unknown
        // status name.
        if ("posStdDev".equals(name)) { posStdDev = in.readDouble(); return true; }
        else if ("heading".equals(name)) { heading = in.readDouble(); return true; }
        else if ("locationStatus".equals(name)) { locationStatus = LocationConfirmation.valueOf(in.readString()); return true; }
        else if ("navFilterStatus".equals(name)) { navFilterStatus = PositioningSource.parse(in.readString()); return true; }
        else if ("motionStatus".equals(name)) { motionStatus = SLMotionType.valueOf(in.readString()); return true; }
        else
            return base.read(name, in);
    }
    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        if (posStdDev == null)
            throw new SLMissingJsonFieldException("posStdDev field is missing");
        if (heading == null)
            throw new SLMissingJsonFieldException("heading field is missing");
        if (locationStatus == null)
            throw new SLMissingJsonFieldException("locationStatus field is missing");
        if (navFilterStatus == null)
            throw new SLMissingJsonFieldException("navFilterStatus field is missing");
        if (motionStatus == null)
            throw new SLMissingJsonFieldException("motionStatus field is missing");
        // Runs after the five checks, so a missing navigation field is reported before a missing
        // base field.
        base.validate();
    }

    @Override
    public JsonAdapter<NavLocationRecord> newAdapter() {
        return new NavLocationRecordAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
