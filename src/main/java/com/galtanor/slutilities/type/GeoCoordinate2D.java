/*
 * Holds a latitude/longitude pair as doubles and moves it to and from the fields of a JSON object
 * named latitude and longitude. fromJson expects the reader to sit on the object's start token and
 * reads up to its END_OBJECT. writeJson emits only the two fields, so the caller writes the
 * enclosing braces. Equality and hashing both compare the exact bit patterns of the two doubles.
 */
package com.galtanor.slutilities.type;

import com.galtanor.obfuscated.JsonWriteException;
import com.galtanor.obfuscated.JsonWriter;
import com.galtanor.obfuscated.JsonReader;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;

public class GeoCoordinate2D implements Serializable {

    /**
     * Protected so subclasses read them directly, as SLCoordinate3D does with point.latitude and
     * point.longitude.
     */
    protected double latitude;
    protected double longitude;

    public GeoCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoCoordinate2D(GeoCoordinate2D geoCoordinate2D) {
        latitude = geoCoordinate2D.getLatitude();
        longitude = geoCoordinate2D.getLongitude();
    }

    public static GeoCoordinate2D fromJson(JsonReader r) throws IOException, SLJsonProcessingException {
        Double latitude = null;
        Double longitude = null;

        // Counts the fields read: 1000 fields pass, and the 1001st aborts parsing with
        // SLJsonProcessingException instead of reading on.
        int i = 0;
        while (r.nextToken() != JsonToken.END_OBJECT) {
            if (i++ >= 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }

            String fieldName = r.getCurrentName();
            // Steps from the field name to its value token, which the branches below either read
            // or skip.
            r.nextToken();
            if ("latitude".equals(fieldName)) {
                latitude = r.getDoubleValue();
            } else if ("longitude".equals(fieldName)) {
                longitude = r.getDoubleValue();
            } else if (r.getCurrentToken() != null) {
                r.skipChildren();
            }
        }

        // Boxed Doubles tell a missing field apart from a real 0.0; a field given twice keeps its
        // last value.
        if (latitude == null) {
            throw new SLMissingJsonFieldException("latitude field is missing");
        }
        if (longitude == null) {
            throw new SLMissingJsonFieldException("longitude field is missing");
        }

        return new GeoCoordinate2D(latitude, longitude);
    }

    /**
     * Component-wise sum, e.g. (1.5, 2.0) plus (0.25, -1.0) gives (1.75, 1.0); no latitude or
     * longitude range is kept or wrapped.
     */
    public static GeoCoordinate2D add(GeoCoordinate2D a, GeoCoordinate2D b) {
        return new GeoCoordinate2D(a.latitude + b.latitude, a.longitude + b.longitude);
    }

    public void writeJson(JsonWriter w) throws JsonWriteException, IOException {
        w.writeNumberField("latitude", latitude);
        w.writeNumberField("longitude", longitude);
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
        GeoCoordinate2D other = (GeoCoordinate2D) obj;
        // doubleToLongBits makes NaN equal to NaN and 0.0 differ from -0.0, which matches how
        // hashCode mixes the same bits.
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude)) {
            return false;
        }
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude)) {
            return false;
        }
        return true;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GeoCoordinate2D [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
