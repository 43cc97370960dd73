/*
 * Adds a FloorNr to a pixel point; on top of the 2D checks, both equality forms require the same
 * class and an equal floor, and a null floor equals only another null floor.
 */
package com.galtanor.slutilities.type;

public class SLPixelPoint3D extends SLPixelPoint2D {
    protected FloorNr floorNr;

    public SLPixelPoint3D(double x, double y, FloorNr floorNr) {
        super(x, y);
        this.floorNr = floorNr;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // super.equals already returns false for null or for another class, so the class check and
        // cast below cannot fail.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SLPixelPoint3D other = (SLPixelPoint3D) obj;
        if (floorNr == null) {
            if (other.floorNr != null) {
                return false;
            }
        } else if (!floorNr.equals(other.floorNr)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj, double maxDistance) {
        if (this == obj) {
            return true;
        }
        // The distance tolerance covers x and y only and the floors must still match exactly, e.g.
        // points 1 px apart on floors 2 and 3 are unequal for any maxDistance.
        if (!super.equals(obj, maxDistance)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SLPixelPoint3D other = (SLPixelPoint3D) obj;
        if (floorNr == null) {
            if (other.floorNr != null) {
                return false;
            }
        } else if (!floorNr.equals(other.floorNr)) {
            return false;
        }
        return true;
    }

    /**
     * Compares only the floors and ignores x and y; a null other gives false.
     */
    public boolean floorNrEquals(SLPixelPoint3D other) {
        if (other == null) {
            return false;
        }
        return floorNr.equals(other.getFloorNr());
    }

    /**
     * Drops the floor and returns a new 2D point with the same x and y.
     */
    public SLPixelPoint2D get2DPixelPoint() {
        return new SLPixelPoint2D(x, y);
    }

    public FloorNr getFloorNr() {
        return floorNr;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // A null floor hashes as 0, consistent with equals treating two null floors as equal.
        result = prime * result + ((floorNr == null) ? 0 : floorNr.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SLPixelPoint3D [x=" + x + ", y=" + y + ", floorNr=" + floorNr + "]";
    }

}
