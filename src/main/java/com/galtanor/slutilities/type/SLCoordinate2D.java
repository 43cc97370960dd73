/*
 * Latitude/longitude coordinate that reuses GeoCoordinate2D's JSON reading, JSON writing, equality
 * and hashing, changing only the text form.
 */
package com.galtanor.slutilities.type;

import com.galtanor.obfuscated.JsonWriteException;
import com.galtanor.obfuscated.JsonWriter;
import com.galtanor.obfuscated.JsonReader;

import java.io.IOException;
import java.io.Serializable;

/**
 * Because GeoCoordinate2D.equals compares exact classes, an SLCoordinate2D never equals a plain
 * GeoCoordinate2D holding the same values.
 */
public class SLCoordinate2D extends GeoCoordinate2D implements Serializable {

    public SLCoordinate2D(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public SLCoordinate2D(GeoCoordinate2D geoCoordinate2D) {
        super(geoCoordinate2D);
    }

    /**
     * Parses with GeoCoordinate2D.fromJson, so the same field rules and 1000-field cap apply, then
     * copies the result into an SLCoordinate2D.
     */
    public static SLCoordinate2D fromJsonSL(JsonReader r) throws IOException, SLJsonProcessingException {
        return new SLCoordinate2D(GeoCoordinate2D.fromJson(r));
    }

    @Override
    public void writeJson(JsonWriter w) throws JsonWriteException, IOException {
        super.writeJson(w);
    }

    @Override
    public String toString() {
        return "SLCoordinate2D: latitude = " + latitude + ", longitude = " + longitude;
    }
}
