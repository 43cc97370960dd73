/*
 * Adds only a distinct type and its own toString to GeoCoordinate2D; both constructors pass their
 * arguments straight to the superclass.
 */
package com.galtanor.slutilities.type;

/**
 * A latitude/longitude pair in the coordinate frame of a Micello map.
 */
public class MicelloCoordinate2D extends GeoCoordinate2D {

    public MicelloCoordinate2D(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public MicelloCoordinate2D(GeoCoordinate2D coordinate) {
        super(coordinate);
    }

    @Override
    public String toString() {
        return "MicelloCoordinate2D [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
