/*
 * Represents a point in pixel coordinates, parsed from a JSON object with x and y fields. It
 * offers exact equality on the bit patterns of both doubles, a tolerant equality that accepts
 * points within a given Euclidean distance, and a plain distance method.
 */
package com.galtanor.slutilities.type;

import com.galtanor.obfuscated.JsonReader;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public class SLPixelPoint2D {

    protected double x;
    protected double y;

    public SLPixelPoint2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads the fields of the object the reader is on: x and y are taken, any other field is
     * skipped with its nested content, and the 1001st field aborts with SLJsonProcessingException;
     * both values are required.
     */
    public static SLPixelPoint2D fromJson(JsonReader r) throws IOException, SLJsonProcessingException {
        Double x = null;
        Double y = null;

        int i = 0;
        while (r.nextToken() != JsonToken.END_OBJECT) {
            if (i++ >= 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }

            String fieldName = r.getCurrentName();
            r.nextToken();
            if ("x".equals(fieldName)) {
                x = r.getDoubleValue();
            } else if ("y".equals(fieldName)) {
                y = r.getDoubleValue();
            } else if (r.getCurrentToken() != null) {
                r.skipChildren();
            }
        }

        if (x == null) {
            throw new SLMissingJsonFieldException("latitude field is missing");
        }
        if (y == null) {
            throw new SLMissingJsonFieldException("longitude field is missing");
        }

        return new SLPixelPoint2D(x, y);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SLPixelPoint2D other = (SLPixelPoint2D) obj;
        if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x)) {
            return false;
        }
        if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y)) {
            return false;
        }
        return true;
    }

    /**
     * Tolerant overload that matches when the Euclidean distance is at most maxDistance, e.g.
     * (0,0) and (3,4) match for maxDistance 5 but not for 4.9; such matches are not transitive and
     * have no hashCode that agrees with them.
     */
    public boolean equals(Object obj, double maxDistance) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SLPixelPoint2D other = (SLPixelPoint2D) obj;

        // distance between the two points [px]
        final double distance = Math.sqrt(
                (x - other.x) * (x - other.x) +
                        (y - other.y) * (y - other.y));

        // With !(distance > maxDistance), a NaN distance or a NaN maxDistance yields true, whereas
        // distance <= maxDistance would yield false.
        return !(distance > maxDistance);
    }

    /**
     * Same Euclidean distance as the tolerant equals, without the class or null checks; a null
     * argument throws NullPointerException.
     */
    public double getDistanceTo(SLPixelPoint2D pixelPoint) {
        double x = getX() - pixelPoint.getX();
        double y = getY() - pixelPoint.getY();
        return Math.sqrt(x * x + y * y);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(x);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "SLPixelPoint2D [x=" + x + ", y=" + y + "]";
    }

}
