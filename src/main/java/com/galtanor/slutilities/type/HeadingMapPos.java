/*
 * Extends a floor-tagged 3D point with a heading value that the copy constructors carry over and
 * that equality, hashing and the text form include.
 */
package com.galtanor.slutilities.type;

public class HeadingMapPos extends FloorPoint3D {

    protected double heading;

    public HeadingMapPos(double x, double y, double z, FloorNr floorNr, double heading) {
        super(x, y, z, floorNr);
        this.heading = heading;
    }

    public HeadingMapPos(HeadingMapPos locationMapPos) {
        super(locationMapPos);
        this.heading = locationMapPos.heading;
    }

    public HeadingMapPos(FloorPoint3D point, double heading) {
        super(point);
        this.heading = heading;
    }

    public double getHeading() {
        return heading;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // The exact-class check means a MapPosEstimate with the same point and heading is not
        // equal to a plain HeadingMapPos.
        if (getClass() != obj.getClass()) {
            return false;
        }
        HeadingMapPos other = (HeadingMapPos) obj;
        if (Double.doubleToLongBits(heading) != Double.doubleToLongBits(other.heading)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Folds the heading's bit pattern into the parent hash in the same way GeoCoordinate2D
        // mixes each coordinate, consistent with the bitwise comparison in equals.
        final long temp = Double.doubleToLongBits(heading);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "MapPos: " + super.toString() + ", heading=" + heading;
    }

}
