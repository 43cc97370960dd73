/*
 * Holds a GeoMessenger circle as a center coordinate and radius, on top of the id and type kept by
 * GeoMessengerGeometry. Equality and hashing cover all of these.
 */
package com.galtanor.slutilities.geomessenger;

import com.galtanor.slutilities.type.SLCoordinate3D;

public class CircleGeometry extends GeoMessengerGeometry {

    private SLCoordinate3D center;

    private double radius;

    /**
     * The no-argument constructor leaves center null and radius 0, and sets no id or type here.
     */
    public CircleGeometry() {

    }

    public CircleGeometry(String geometryId, SLCoordinate3D center, double radius) {
        super(geometryId, GeometryType.CIRCLE);
        this.center = center;
        this.radius = radius;
    }

    public SLCoordinate3D getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        // Compares runtime classes after the superclass check, so a subclass never equals a
        // CircleGeometry.
        if (getClass() != o.getClass()) {
            return false;
        }
        CircleGeometry other = (CircleGeometry) o;
        if (center == null) {
            if (other.center != null) {
                return false;
            }
        } else if (!center.equals(other.center)) {
            return false;
        }
        // Compares the radius by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ,
        // matching how hashCode treats it.
        return Double.doubleToLongBits(radius) == Double.doubleToLongBits(other.radius);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ((center == null) ? 0 : center.hashCode());
        long temp;
        temp = Double.doubleToLongBits(radius);
        // Folds the 64-bit radius bits into an int by XOR of the high and low halves.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GeometryCircle [center=" + center + ", radius=" + radius + ", geometryId=" + geometryId
                + ", geometryType=" + geometryType + "]";
    }
}
