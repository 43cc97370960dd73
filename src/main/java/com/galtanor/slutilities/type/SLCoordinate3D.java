/*
 * Extends a latitude/longitude coordinate with a FloorNr that travels through JSON beside the two
 * coordinate fields. fromJsonWithFloor reads all three fields in one pass over an object and
 * requires each of them, while writeJson appends floorNr after the inherited fields. Equality and
 * hashing add the floor value to the coordinate comparison, and the 2D accessors return new
 * objects without the floor.
 */
package com.galtanor.slutilities.type;

import com.galtanor.obfuscated.JsonWriteException;
import com.galtanor.obfuscated.JsonWriter;
import com.galtanor.obfuscated.JsonReader;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;

public class SLCoordinate3D extends SLCoordinate2D implements Serializable {

    protected FloorNr floorNr;

    public SLCoordinate3D(double
                                  latitude, double longitude, FloorNr floorNr) {
        super(latitude, longitude);
        this.floorNr = floorNr;
    }

    public SLCoordinate3D(GeoCoordinate2D point, FloorNr floorNr) {
        // Reads the protected fields of point directly; any floor point already has is replaced by
        // the floorNr argument.
        this(point.latitude, point.longitude, floorNr);
    }

    public SLCoordinate3D(SLCoordinate3D c) {
        // Shares the FloorNr instance instead of copying it; FloorNr holds only a final int and
        // has no setter, so neither copy can change the other's floor through it.
        this(c.latitude, c.longitude, c.floorNr);
    }

    public static SLCoordinate3D fromJsonWithFloor(JsonReader r) throws IOException, SLJsonProcessingException {
        Double latitude = null;
        Double longitude = null;
        FloorNr floorNr = null;

        // Mirrors GeoCoordinate2D.fromJson with an extra floorNr field read as an int, in its own
        // loop with the same 1000-field cap; the required fields are checked in the order
        // latitude, longitude, floorNr, so the first missing one is named.
        int i = 0;
        while (r.nextToken() != JsonToken.END_OBJECT) {
            if (i++ >= 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }

            String fieldName = r.getCurrentName();
            r.nextToken();
            if ("latitude".equals(fieldName)) {
                latitude = r.getDoubleValue();
            } else if ("longitude".equals(fieldName)) {
                longitude = r.getDoubleValue();
            } else if ("floorNr".equals(fieldName)) {
                floorNr = new FloorNr(r.getIntValue());
            } else if (r.getCurrentToken() != null) {
                r.skipChildren();
            }
        }

        if (latitude == null) {
            throw new SLMissingJsonFieldException("latitude field is missing");
        }
        if (longitude == null) {
            throw new SLMissingJsonFieldException("longitude field is missing");
        }
        if (floorNr == null) {
            throw new SLMissingJsonFieldException("floorNr field is missing");
        }

        return new SLCoordinate3D(latitude, longitude, floorNr);
    }

    /**
     * The 2D point of this coordinate (a copy, without the floor).
     */
    public SLCoordinate2D getCoordinate2D() {
        return new SLCoordinate2D(latitude, longitude);
    }

    @Override
    public void writeJson(JsonWriter w) throws JsonWriteException, IOException {
        super.writeJson(w);
        // Written as a plain int after latitude and longitude, the same field name and form that
        // fromJsonWithFloor reads back.
        w.writeNumberField("floorNr", floorNr.integerValue().intValue());
    }

    /**
     * Returns a fresh SLCoordinate2D with the same latitude and longitude, the same result as
     * getCoordinate2D.
     */
    public SLCoordinate2D toCoordinate2D() {
        return new SLCoordinate2D(latitude, longitude);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SLCoordinate3D other = (SLCoordinate3D) obj;
        // Floors compare by value, so two coordinates built with separate FloorNr objects for
        // floor 2 are equal.
        if (!floorNr.equals(other.floorNr)) {
            return false;
        }
        return true;
    }

    public FloorNr getFloorNr() {
        return floorNr;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + floorNr.integerValue();
        return result;
    }

    @Override
    public String toString() {
        // Prints the plain floor number, or null when no floor is set.
        return "SLCoordinate3D: latitude = " + latitude + ", longitude = " + longitude + ", floorNr = "
                + (floorNr != null ? floorNr.integerValue() : floorNr);
    }

}
