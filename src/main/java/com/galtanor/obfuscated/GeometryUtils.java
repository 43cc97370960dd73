/*
 * Converts geographic coordinates to a flat local frame in metres and back, using an
 * equirectangular approximation around an origin. Rotation and scale are applied after the
 * projection. distance reuses project, with the second point as the origin.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.Point2D;

/**
 * Conversions between latitude/longitude and a local plane in metres around an origin (x east,
 * y north; an equirectangular projection, exact enough within a building).
 */
public final class GeometryUtils {

    /** WGS84 equatorial radius in metres. */
    private static final double EARTH_RADIUS = 6378137.0;

    private GeometryUtils() {
    }

    /**
     * The point in metres relative to the origin, rotated counter-clockwise by rotationRad and then
     * multiplied by scale.
     */
    public static Point2D project(GeoCoordinate2D coordinate, GeoCoordinate2D origin, double rotationRad, double scale) {
        double metresPerRad = EARTH_RADIUS;
        // The east offset is the longitude difference in radians times the radius, shrunk by the
        // cosine of the origin's latitude because meridians converge. Example at 60° latitude: the
        // cosine is 0.5, so 0.001° of longitude is 0.00001745 × 6378137 × 0.5 ≈ 55.7 m.
        double x = Math.toRadians(coordinate.getLongitude() - origin.getLongitude()) * metresPerRad
                * Math.cos(Math.toRadians(origin.getLatitude()));
        double y = Math.toRadians(coordinate.getLatitude() - origin.getLatitude()) * metresPerRad;
        return new Point2D(x, y).rotate(rotationRad).scale(scale);
    }

    /**
     * The inverse of {@link #project}.
     */
    public static GeoCoordinate2D unproject(Point2D point, GeoCoordinate2D origin, double rotationRad, double scale) {
        // Undoes project in reverse order: it scales back first, then rotates by the negative
        // angle, then divides by the same radius and cosine factor. Both directions use the
        // origin's latitude for the cosine, so the two functions invert each other.
        Point2D p = new Point2D(point).scale(1 / scale).rotate(-rotationRad);
        double latitude = origin.getLatitude() + Math.toDegrees(p.getY() / EARTH_RADIUS);
        double longitude = origin.getLongitude()
                + Math.toDegrees(p.getX() / (EARTH_RADIUS * Math.cos(Math.toRadians(origin.getLatitude()))));
        return new GeoCoordinate2D(latitude, longitude);
    }

    /**
     * Horizontal distance in metres.
     */
    public static double distance(GeoCoordinate2D a, GeoCoordinate2D b) {
        // Projects a relative to b with no rotation and scale 1, so the length is the planar
        // distance in metres; height and floor play no part.
        return project(a, b, 0, 1).length();
    }
}
