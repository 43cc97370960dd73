/*
 * Stores a floor-tagged point and moves it to and from JSON. fromJson reads x, y, z and floorNr
 * from one object. writeJson writes them back inside an object that the caller opens and closes.
 * The copy constructors and getPoint give new plain instances, and distanceTo measures
 * horizontally only. equals compares all four values, and hashCode mixes the same bits.
 */
package com.galtanor.slutilities.type;

import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriteException;
import com.galtanor.obfuscated.JsonWriter;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;

/**
 * A point of the map's local frame in metres (x, y, and z, the height or range) on a floor.
 */
public class FloorPoint3D implements Serializable {

    protected double x;
    protected double y;
    protected double z;
    protected FloorNr floorNr;

    public FloorPoint3D(double x, double y, double z, FloorNr floorNr) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.floorNr = floorNr;
    }

    public FloorPoint3D(FloorPoint3D other) {
        this(other.x, other.y, other.z, other.floorNr);
    }

    /**
     * The point of other (same x, y and floor) at height z.
     */
    public FloorPoint3D(FloorPoint3D other, double z) {
        this(other.x, other.y, z, other.floorNr);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * The third coordinate, under the name the smoothing code uses.
     */
    public double getRange() {
        return z;
    }

    public FloorNr getFloor() {
        return floorNr;
    }

    /**
     * This point as a plain FloorPoint3D (subclasses drop heading and accuracy).
     */
    public FloorPoint3D getPoint() {
        // Goes through the FloorPoint3D copy constructor, so the result is always a new object of
        // exactly this class.
        return new FloorPoint3D(this);
    }

    /**
     * Distance in the horizontal plane, whatever the floors.
     */
    public double distanceTo(FloorPoint3D other) {
        // Example: (0, 0) on floor 1 and (3, 4) on floor 2 are 5 apart, because z and floorNr are
        // ignored.
        double dx = x - other.x;
        double dy = y - other.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Reads an object with the fields x, y, z and floorNr; x and y are required, z defaults to 0
     * and floorNr to null. The reader may be on the object's field name or on its START_OBJECT; it
     * is left on the END_OBJECT.
     */
    public static FloorPoint3D fromJson(JsonReader reader) throws IOException, SLJsonProcessingException {
        // When the caller stops on the field name, one step moves the reader to START_OBJECT. The
        // first nextToken of the loop then lands on the first field name.
        if (reader.currentToken() != JsonToken.START_OBJECT) {
            reader.nextToken();
        }
        // Boxed so an absent x or y stays null and differs from a real 0. z is primitive because
        // an absent z simply means 0.
        Double x = null;
        Double y = null;
        double z = 0;
        FloorNr floorNr = null;
        int i = 0;
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            // Caps the object at 1000 fields; more than that fails the read instead of looping on
            // bad input.
            if (i++ >= 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }
            String name = reader.getCurrentName();
            reader.nextToken();
            // A field read twice keeps its last value.
            if ("x".equals(name)) {
                x = reader.getDoubleValue();
            } else if ("y".equals(name)) {
                y = reader.getDoubleValue();
            } else if ("z".equals(name)) {
                z = reader.getDoubleValue();
            } else if ("floorNr".equals(name)) {
                floorNr = new FloorNr(reader.getIntValue());
            } else {
                // Skips an unknown field with any nested content, so the reader is left before the
                // next field name.
                reader.skipChildren();
            }
        }
        if (x == null) {
            throw new SLMissingJsonFieldException("x field is missing");
        }
        if (y == null) {
            throw new SLMissingJsonFieldException("y field is missing");
        }
        return new FloorPoint3D(x, y, z, floorNr);
    }

    /**
     * Writes the fields into the object the caller has opened; floorNr only when asked and known.
     */
    public void writeJson(JsonWriter writer, boolean writeFloorLevel) throws JsonWriteException, IOException {
        writer.writeNumberField("x", x);
        writer.writeNumberField("y", y);
        writer.writeNumberField("z", z);
        // With writeFloorLevel false, reading this output back gives floorNr null, so the result
        // no longer equals this point when it had a floor.
        if (writeFloorLevel && floorNr != null) {
            writer.writeNumberField("floorNr", floorNr.intValue());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FloorPoint3D other = (FloorPoint3D) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // doubleToLongBits values that hashCode uses.
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0
                && Double.compare(z, other.z) == 0
                && (floorNr != null ? floorNr.equals(other.floorNr) : other.floorNr == null);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp = Double.doubleToLongBits(x);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(z);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + (floorNr != null ? floorNr.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "x=" + x + ", y=" + y + ", z=" + z + ", floorNr=" + floorNr;
    }
}
