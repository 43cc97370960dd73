/*
 * Describes how one indoor floor maps onto a level of the external map: a scale, a rotation and a
 * geographic offset applied around an origin point. parse reads the six required fields from JSON,
 * and toMicello applies them to a 2D point. write and writeFields emit the same field names, so
 * parsed data can be written back and read again.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.MicelloCoordinate2D;
import com.galtanor.slutilities.type.Point2D;
import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

public class MicelloTransformation {


    private FloorNr floorNr;
    private int micelloLevelId;
    private double scale;
    private double rotationRad;
    private GeoCoordinate2D offset;
    private SLCoordinate2D origin;

    public MicelloTransformation(FloorNr slFloorNr, int micelloLevelId, double scale, double rotationRad, GeoCoordinate2D absOffset, SLCoordinate2D origin) {
        this.floorNr = slFloorNr;
        this.micelloLevelId = micelloLevelId;
        this.scale = scale;
        this.rotationRad = rotationRad;
        this.offset = absOffset;
        this.origin = origin;
    }

    /**
     * Expects the reader just before the first field name of an element object and stops at its
     * END_OBJECT. All six fields are required and checked in a fixed order, so the exception names
     * the first missing field in that order.
     */
    public static MicelloTransformation parse(JsonReader reader) throws IOException, SLJsonProcessingException {
        Double scale = null;
        Double rotationRad = null;
        GeoCoordinate2D absOffset = null;
        SLCoordinate2D location = null;
        FloorNr floorNr = null;
        Integer micelloLevelId = null;

        long guardCount = 0;
        // Allows up to 10000 fields; the next iteration throws.
        long guardLimit = 10000;
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            // Prevent infinite loops
            if (guardCount++ >= guardLimit) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }

            String key = reader.getCurrentName();
            // Moves from the field name to its value, from which offset and origin are read by
            // their own parsers.
            reader.nextToken();

            if (key.equals("slFloorNr")) {
                floorNr = new FloorNr(reader.getIntValue());
            } else if (key.equals("micelloLevelId")) {
                micelloLevelId = reader.getIntValue();
            } else if (key.equals("scale")) {
                scale = reader.getDoubleValue();
            } else if (key.equals("rotationRad")) {
                rotationRad = reader.getDoubleValue();
            } else if (key.equals("offset")) {
                absOffset = GeoCoordinate2D.fromJson(reader);
            } else if (key.equals("origin")) {
                location = SLCoordinate2D.fromJsonSL(reader);
            } else {
                if (key != null) {
                    System.out.println("Unrecognized field '" + key + "'!");
                }

                // Skip the value of the unknown field
                if (reader.getCurrentToken() != null) {
                    reader.skipChildren();
                }
            }


        }

        if (floorNr == null) {
            throw new SLMissingJsonFieldException("slFloorNr field is missing");
        }
        if (micelloLevelId == null) {
            throw new SLMissingJsonFieldException("micelloLevelId field is missing");
        }
        if(scale == null) {
            throw new SLMissingJsonFieldException("scale field is missing");
        }
        if(rotationRad == null) {
            throw new SLMissingJsonFieldException("rotationRad field is missing");
        }
        if(absOffset == null) {
            throw new SLMissingJsonFieldException("offset field is missing");
        }
        if(location == null) {
            throw new SLMissingJsonFieldException("origin field is missing");
        }
        return new MicelloTransformation(floorNr, micelloLevelId, scale, rotationRad, absOffset, location);
    }

    public FloorNr getFloorNr() {
        return floorNr;
    }

    /**
     * The steps run in a fixed order: project the point relative to origin, scale it, rotate it,
     * then unproject it around origin shifted by offset. Only the unprojection uses the shifted
     * origin.
     */
    public MicelloCoordinate2D toMicello(SLCoordinate2D coordinate) {
        Point2D point2D = GeometryUtils.project(coordinate, origin, 0.0, 1.0);
        point2D.scale(scale);
        point2D.rotate(rotationRad);

        GeoCoordinate2D geoOrigin = GeoCoordinate2D.add(origin, offset);

        return new MicelloCoordinate2D(GeometryUtils.unproject(point2D, geoOrigin, 0.0, 1.0));
    }

    /**
     * Wraps writeFields in one object; MicelloMapTransformation.write calls this once for each
     * array element.
     */
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        writer.writeStartObject();
        writeFields(writer);
        writer.writeEndObject();
    }

    public int getMicelloLevelId() {
        return micelloLevelId;
    }

    public void writeFields(JsonWriter writer) throws JsonWriteException, IOException {
        // Field names match those that parse reads. The floor number is written as a plain int,
        // and offset and origin as nested objects.
        writer.writeNumberField("slFloorNr", floorNr.integerValue().intValue());
        writer.writeRaw("\n");
        writer.writeNumberField("micelloLevelId", micelloLevelId);
        writer.writeRaw("\n");
        writer.writeNumberField("scale", scale);
        writer.writeRaw("\n");
        writer.writeNumberField("rotationRad", rotationRad);
        writer.writeRaw("\n");
        writer.writeObjectFieldStart("offset");
        offset.writeJson(writer);
        writer.writeEndObject();
        writer.writeObjectFieldStart("origin");
        origin.writeJson(writer);
        writer.writeEndObject();
    }

    /**
     * Compares all fields, so transforms parsed separately from the same data are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MicelloTransformation other = (MicelloTransformation) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // how boxed doubles hash in hashCode.
        return micelloLevelId == other.micelloLevelId
                && Double.compare(scale, other.scale) == 0
                && Double.compare(rotationRad, other.rotationRad) == 0
                && Objects.equals(floorNr, other.floorNr)
                && Objects.equals(offset, other.offset)
                && Objects.equals(origin, other.origin);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(floorNr, micelloLevelId, scale, rotationRad, offset, origin);
    }

    @Override
    public String toString() {
        return "MicelloTransformation{" +
                "scale=" + scale +
                ", rotationRad=" + rotationRad +
                ", offset=" + offset +
                ", origin=" + origin +
                ", slFloorNr=" + floorNr +
                ", micelloLevelId=" + micelloLevelId +
                '}';
    }
}
