/*
 * Adds estimate quality to a headed map position: a position standard deviation and a floor-number
 * probability that may be null. Equality, hashing and the text form extend those of HeadingMapPos
 * with these two fields.
 */
package com.galtanor.slutilities.type;

import com.galtanor.obfuscated.JsonSerializable;

public class MapPosEstimate extends HeadingMapPos implements JsonSerializable {

    protected double posStdDev;
    /**
     * Boxed so it can be null; equals treats two nulls as equal and hashCode counts null as 0.
     */
    protected Double floorNrProbability;

    public MapPosEstimate(double x, double y, double z, FloorNr floorNr, double heading,
                          double posStdDev, Double floorNrProbability) {
        super(x, y, z, floorNr, heading);
        this.posStdDev = posStdDev;
        this.floorNrProbability = floorNrProbability;
    }

    /**
     * Takes position, floor and heading from locationMapPos; the estimate fields come only from
     * the arguments, even when locationMapPos is itself a MapPosEstimate.
     */
    public MapPosEstimate(HeadingMapPos locationMapPos, double posStdDev, Double floorNrProbability) {
        super(locationMapPos);
        this.posStdDev = posStdDev;
        this.floorNrProbability = floorNrProbability;
    }

    public double getPosStdDev() {
        return posStdDev;
    }

    public Double getFloorNrProbability() {
        return floorNrProbability;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclasses through, but HeadingMapPos.equals then demands the exact same
        // class, so only same-class objects can match.
        if (!(o instanceof MapPosEstimate)) return false;
        if (!super.equals(o)) return false;

        MapPosEstimate that = (MapPosEstimate) o;

        // Double.compare, like the bitwise checks in the parents, treats NaN as equal to itself
        // and 0.0 as different from -0.0.
        if (Double.compare(that.posStdDev, posStdDev) != 0) return false;
        return floorNrProbability != null ? floorNrProbability.equals(that.floorNrProbability) : that.floorNrProbability == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(posStdDev);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (floorNrProbability != null ? floorNrProbability.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MapPosEst: " + super.toString() + ", posStdDev=" + posStdDev + ", floorNrProbability=" + floorNrProbability;
    }

}
