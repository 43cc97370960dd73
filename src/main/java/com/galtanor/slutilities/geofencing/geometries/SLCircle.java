/*
 * Circular geofence on a single floor with hysteresis. A point is inside when it is closer than
 * the radius to the center on the center's floor. It is outside only when it is not within radius
 * plus hysteresis, so between those two distances a point is neither inside nor outside.
 */
package com.galtanor.slutilities.geofencing.geometries;

import com.galtanor.obfuscated.GeofenceShape;
import com.galtanor.obfuscated.GeometryUtils;
import com.galtanor.slutilities.type.SLCoordinate3D;

/**
 * Circle Geometry representation
 *
 */
public class SLCircle extends GeofenceShape {

    private SLGeometryId geometryId;
    private SLCoordinate3D center;
    private double radius;
    private double hysteresis;

    public SLCircle(SLGeometryId geometryId, SLCoordinate3D center, double radius) {
        this.geometryId = geometryId;
        this.center = center;
        this.radius = radius;
        // Default hysteresis is 2, so isOutside uses radius + 2 until setHysteresis is called.
        setHysteresis(2);
    }

    @Override
    public SLGeometryId getGeometryId() {
        return geometryId;
    }

    @Override
    public boolean isInside(SLCoordinate3D coordinate) {
        return isWithinRadius(coordinate, radius);
    }

    @Override
    public boolean isOutside(SLCoordinate3D coordinate) {
        // Example: radius 10, hysteresis 2. A point at distance 11 is neither inside nor outside,
        // and only at 12 or more does this return true.
        return !isWithinRadius(coordinate, radius + hysteresis);
    }

    @Override
    public void setHysteresis(double hysteresis) {
        this.hysteresis = hysteresis;
    }

    private boolean isWithinRadius(SLCoordinate3D coordinate, double radius) {
        // A different floor never counts as within the radius, so isInside is false and isOutside
        // is true there. A null floor number on the coordinate throws NullPointerException.
        boolean sameFloor = coordinate.getFloorNr().equals(center.getFloorNr());
        if (sameFloor) {
            // The distance is the length of the vector GeometryUtils.project gives for the
            // coordinate relative to the center. The comparison is strict, so a point exactly at
            // the radius is not within it.
            final double distance = GeometryUtils.project(coordinate, center, 0, 1).length();
            return distance < radius;
        } else {
            return false;
        }
    }

}
