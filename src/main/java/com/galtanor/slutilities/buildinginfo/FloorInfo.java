/*
 * Converts between geographic coordinates and pixels of one floor plan with a similarity
 * transform: a translation to the first reference point, a rotation and a uniform scale. The
 * constructor derives the rotation and pixels per metre from the two reference points once and
 * keeps only the first point. Both conversions then project around coordinate1 through
 * GeometryUtils and flip the y axis between north-up and image-down. readFrom parses the JSON form
 * into the same constructor and turns its argument error into a JSON error.
 */
package com.galtanor.slutilities.buildinginfo;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.obfuscated.GeometryUtils;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.Point2D;
import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.SLPixelPoint2D;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One floor of a building: its number and name, and the placement of its floor plan image on the
 * earth, given by two reference points (a pixel and the coordinate it shows). Pixel x grows east
 * on an unrotated plan and pixel y grows downwards; the plan may be rotated and scaled.
 */
public class FloorInfo {

    protected FloorNr floorNr;
    protected String floorName;
    protected SLPixelPoint2D pixel1;
    protected SLCoordinate2D coordinate1;
    /** Rotation (radians) and scale (pixels per metre) from the local plane to the image. */
    protected double rotation;
    protected double pixelsPerMetre;

    public FloorInfo(final FloorNr floorNr, final String floorName, final SLPixelPoint2D pixel1,
                     final SLCoordinate2D coordinate1, final SLPixelPoint2D pixel2, final SLCoordinate2D coordinate2) {
        this.floorNr = floorNr;
        this.floorName = floorName;
        this.pixel1 = pixel1;
        this.coordinate1 = coordinate1;
        // The second point fixes rotation and scale: the image vector between the two pixels (y
        // flipped to point north) against the local vector between the two coordinates.
        final Point2D local = GeometryUtils.project(coordinate2, coordinate1, 0, 1);
        // Pixel difference between the reference points. The local vector above is coordinate2
        // projected around coordinate1 with rotation 0 and scale 1, so its length is the distance
        // the scale divides by.
        final double dx = pixel2.getX() - pixel1.getX();
        // Negated because pixel y grows downwards while local y grows north; pixel2 lying 50 rows
        // above pixel1 gives dy = +50.
        final double dy = -(pixel2.getY() - pixel1.getY());
        // Coincident points would give a zero length and a division by zero in the scale, and
        // atan2(0, 0) would give a meaningless angle.
        if (local.length() == 0 || (dx == 0 && dy == 0)) {
            throw new IllegalArgumentException("The two reference points must differ");
        }
        // The angle of the image vector minus the angle of the local vector. For example, a local
        // offset of (10, 0) and an image offset of dx 0, dy 20 give rotation atan2(20, 0) -
        // atan2(0, 10) = pi/2 and a scale of 20 / 10 = 2 pixels per metre.
        this.rotation = Math.atan2(dy, dx) - Math.atan2(local.getY(), local.getX());
        this.pixelsPerMetre = Math.sqrt(dx * dx + dy * dy) / local.length();
    }

    /**
     * Reads a floor object: floorNr (required), name (optional) and referencePoints, an array of
     * two objects {"pixel": {"x", "y"}, "coordinate": {"latitude", "longitude"}} (required). The
     * reader is on the object's START_OBJECT and is left on its END_OBJECT.
     */
    public static FloorInfo readFrom(final JsonReader jsonReader) throws IOException, SLJsonProcessingException {
        FloorNr floorNr = null;
        String name = null;
        final List<SLPixelPoint2D> pixels = new ArrayList<>();
        final List<SLCoordinate2D> coordinates = new ArrayList<>();
        // Counts fields of the floor object, not tokens inside nested values. A thousand fields
        // pass, and the 1001st aborts the parse.
        int i = 0;
        while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
            if (i++ >= 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }
            // The loop's nextToken lands on a field name, and the call below moves onto its value,
            // which each branch then reads or skips.
            final String field = jsonReader.getCurrentName();
            jsonReader.nextToken();
            if ("floorNr".equals(field)) {
                // Reads the current numeric token. A later floorNr field overwrites an earlier
                // one.
                floorNr = new FloorNr(jsonReader.getIntValue());
            } else if ("name".equals(field)) {
                name = jsonReader.readString();
            } else if ("referencePoints".equals(field)) {
                // Each nextToken here is either an element's START_OBJECT or the array's
                // END_ARRAY. The inner loop consumes the element up to its END_OBJECT.
                while (jsonReader.nextToken() != JsonToken.END_ARRAY) {
                    SLPixelPoint2D pixel = null;
                    SLCoordinate2D coordinate = null;
                    while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
                        final String pointField = jsonReader.getCurrentName();
                        jsonReader.nextToken();
                        if ("pixel".equals(pointField)) {
                            pixel = SLPixelPoint2D.fromJson(jsonReader);
                        } else if ("coordinate".equals(pointField)) {
                            coordinate = SLCoordinate2D.fromJsonSL(jsonReader);
                        } else {
                            // Unknown point fields are skipped whole. skipChildren does nothing on
                            // a scalar and moves to the matching end of an object or array.
                            jsonReader.skipChildren();
                        }
                    }
                    // Each point needs both halves, which keeps the pixel and coordinate lists in
                    // step by index.
                    if (pixel == null || coordinate == null) {
                        throw new SLMissingJsonFieldException("pixel or coordinate field of a reference point is missing");
                    }
                    pixels.add(pixel);
                    coordinates.add(coordinate);
                }
            } else {
                jsonReader.skipChildren();
            }
        }
        if (floorNr == null) {
            throw new SLMissingJsonFieldException("floorNr field is missing");
        }
        // Requires exactly two points. A missing referencePoints gives zero points, and three
        // points also fail, even though the first two would suffice.
        if (pixels.size() != 2) {
            throw new SLMissingJsonFieldException("referencePoints field must hold two points");
        }
        // The constructor's IllegalArgumentException for coincident points is rethrown as a JSON
        // error, keeping its message and cause.
        try {
            return new FloorInfo(floorNr, name, pixels.get(0), coordinates.get(0), pixels.get(1), coordinates.get(1));
        } catch (IllegalArgumentException e) {
            throw new SLJsonProcessingException(e.getMessage(), e);
        }
    }

    public FloorNr getFloorNr() {
        return floorNr;
    }

    public String getFloorName() {
        return floorName;
    }

    public SLPixelPoint2D SLCoordinate2DToSLPixelPoint2D(final GeoCoordinate2D coordinate) {
        // Projects the coordinate around coordinate1 with the stored rotation and scale, then
        // offsets the result from pixel1, subtracting y to return to image-down rows.
        final Point2D p = GeometryUtils.project(coordinate, coordinate1, rotation, pixelsPerMetre);
        return new SLPixelPoint2D(pixel1.getX() + p.getX(), pixel1.getY() - p.getY());
    }

    public SLCoordinate2D SLPixelPoint2DToSLCoordinate2D(final SLPixelPoint2D pixelPoint) {
        // The inverse of the method above: the pixel offset from pixel1 with y flipped north-up,
        // unprojected around coordinate1. A pixel 20 rows straight above pixel1 gives the offset
        // (0, 20).
        final Point2D p = new Point2D(pixelPoint.getX() - pixel1.getX(), -(pixelPoint.getY() - pixel1.getY()));
        return new SLCoordinate2D(GeometryUtils.unproject(p, coordinate1, rotation, pixelsPerMetre));
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final FloorInfo other = (FloorInfo) obj;
        // Compares the derived rotation and scale, not the second reference point, so floors built
        // from different second points that yield the same transform are equal.
        return floorNr.equals(other.floorNr) && (floorName == null ? other.floorName == null : floorName.equals(other.floorName))
                && pixel1.equals(other.pixel1) && coordinate1.equals(other.coordinate1)
                && Double.compare(rotation, other.rotation) == 0 && Double.compare(pixelsPerMetre, other.pixelsPerMetre) == 0;
    }

    @Override
    public int hashCode() {
        // Uses only the number and name, which equals also compares, so equal floors hash alike.
        return 31 * floorNr.hashCode() + (floorName != null ? floorName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FloorInfo [floorNr=" + floorNr + ", name=" + floorName + "]";
    }
}
