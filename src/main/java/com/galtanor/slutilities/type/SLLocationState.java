/*
 * Groups a floor-tagged location with an uncertainty radius and an optional source of that
 * location. The copy constructor gives the copy its own SLCoordinate3D object but shares the
 * source object.
 */
package com.galtanor.slutilities.type;

import java.io.Serializable;

public class SLLocationState implements Serializable {
    /**
     * Java deserialization rejects a stream whose stored version differs from this value, so
     * changing it makes earlier serialized states unreadable.
     */
    private static final long serialVersionUID = 2L;

    protected SLCoordinate3D location;
    protected double uncertaintyRadius;
    protected LocationSource locationSource;

    /**
     * Leaves location and locationSource null and the radius at 0.0.
     */
    public SLLocationState() {

    }

    /**
     * locationSource stays null with this constructor.
     */
    public SLLocationState(SLCoordinate3D location, double uncertaintyRadius) {
        this.location = location;
        this.uncertaintyRadius = uncertaintyRadius;
    }

    public SLLocationState(SLCoordinate3D location, double uncertaintyRadius, LocationSource locationSource) {
        this.location = location;
        this.uncertaintyRadius = uncertaintyRadius;
        this.locationSource = locationSource;
    }

    /**
     * Copying a state whose location is null throws NullPointerException inside the SLCoordinate3D
     * copy constructor.
     */
    public SLLocationState(SLLocationState locationState) {
        this(new SLCoordinate3D(locationState.getLocation()), locationState.getUncertaintyRadius(),
                locationState.getLocationSource());
    }

    public SLCoordinate3D getLocation() {
        return location;
    }

    public LocationSource getLocationSource() {
        return locationSource;
    }

    public double getUncertaintyRadius() {
        return uncertaintyRadius;
    }

    @Override
    public String toString() {
        return "SLLocationState [location=" + location + ", uncertaintyRadius=" + uncertaintyRadius
                + ", locationSource=" + locationSource + "]";
    }

}
