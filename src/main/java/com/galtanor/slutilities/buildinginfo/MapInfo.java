/*
 * Holds the identifying strings of one map and builds them from JSON. readFrom walks the fields of
 * one object, keeps the seven it knows and skips the rest. It rejects the object if any of the
 * five required fields is absent. The constructors and the copy constructor only assign fields,
 * and mapKey stays null unless it is given. Equality covers all seven fields, while hashing and
 * toString use only name, mapId and mapVersionId.
 */
package com.galtanor.slutilities.buildinginfo;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Identification of a building's map: its name, data date, venue, map and map version ids, and an
 * optional version name and map key (the key the map is downloaded by).
 */
public class MapInfo {

    protected String mapName;
    protected String dataDate;
    protected String venueId;
    protected String mapId;
    protected String mapVersionId;
    protected String versionName;
    protected String mapKey;

    public MapInfo(final String mapName, final String dataDate, final String venueId, final String mapId,
                   final String mapVersionId, final String versionName) {
        // Delegates with mapKey null, so an object built here never equals one whose mapKey is
        // set.
        this(mapName, dataDate, venueId, mapId, mapVersionId, versionName, null);
    }

    public MapInfo(final String mapName, final String dataDate, final String venueId, final String mapId,
                   final String mapVersionId, final String versionName, final String mapKey) {
        this.mapKey = mapKey;
        this.mapName = mapName;
        this.dataDate = dataDate;
        this.venueId = venueId;
        this.mapId = mapId;
        this.mapVersionId = mapVersionId;
        this.versionName = versionName;
    }

    public MapInfo(final MapInfo other) {
        // Copies the field references, so both objects share the same String instances; String is
        // immutable.
        this(other.mapName, other.dataDate, other.venueId, other.mapId, other.mapVersionId, other.versionName,
                other.mapKey);
    }

    /**
     * Reads a mapInfo object with the fields name, dataDate, venueId, mapId, mapVersionId (all
     * required), versionName and mapKey (optional). The reader is on the object's START_OBJECT and is left
     * on its END_OBJECT.
     */
    public static MapInfo readFrom(final JsonReader jsonReader) throws IOException, SLJsonProcessingException {
        String mapName = null;
        String dataDate = null;
        String venueId = null;
        String mapId = null;
        String mapVersionId = null;
        String versionName = null;
        String mapKey = null;
        // Counts the fields read. Past 1000 the object is rejected, which bounds the loop on
        // malformed or endless input.
        int i = 0;
        while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
            if (i++ >= 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }
            // Each pass of the loop stops on a field name and the value is the next token, so
            // nextToken must run before any read.
            final String name = jsonReader.getCurrentName();
            jsonReader.nextToken();
            // A field that appears twice keeps its last value, because each branch just overwrites
            // its local.
            if ("name".equals(name)) {
                mapName = jsonReader.readString();
            } else if ("dataDate".equals(name)) {
                dataDate = jsonReader.readString();
            } else if ("venueId".equals(name)) {
                venueId = jsonReader.readString();
            } else if ("mapId".equals(name)) {
                mapId = jsonReader.readString();
            } else if ("mapVersionId".equals(name)) {
                mapVersionId = jsonReader.readString();
            } else if ("versionName".equals(name)) {
                versionName = jsonReader.readString();
            } else if ("mapKey".equals(name)) {
                mapKey = jsonReader.readString();
            } else {
                // Skips an unknown field together with any nested object or array, so the next
                // token of the loop is again a field name.
                jsonReader.skipChildren();
            }
        }
        // The checks run in this order, so an object missing both name and mapId reports only
        // name.
        if (mapName == null) {
            throw new SLMissingJsonFieldException("name field is missing");
        }
        if (dataDate == null) {
            throw new SLMissingJsonFieldException("dataDate field is missing");
        }
        if (venueId == null) {
            throw new SLMissingJsonFieldException("venueId field is missing");
        }
        if (mapId == null) {
            throw new SLMissingJsonFieldException("mapId field is missing");
        }
        if (mapVersionId == null) {
            throw new SLMissingJsonFieldException("mapVersionId field is missing");
        }
        return new MapInfo(mapName, dataDate, venueId, mapId, mapVersionId, versionName, mapKey);
    }

    public String getMapName() {
        return mapName;
    }

    public String getDataDate() {
        return dataDate;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getMapId() {
        return mapId;
    }

    public String getMapVersionId() {
        return mapVersionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getMapKey() {
        return mapKey;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final MapInfo other = (MapInfo) obj;
        // eq counts two nulls as equal, so objects that both lack versionName or mapKey still
        // compare equal on that field.
        return eq(mapName, other.mapName) && eq(dataDate, other.dataDate) && eq(venueId, other.venueId)
                && eq(mapId, other.mapId) && eq(mapVersionId, other.mapVersionId) && eq(versionName, other.versionName)
                && eq(mapKey, other.mapKey);
    }

    private static boolean eq(final Object a, final Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares. Objects differing only in, say,
        // dataDate share a hash, and equal objects still always hash alike.
        int result = mapName != null ? mapName.hashCode() : 0;
        result = 31 * result + (mapId != null ? mapId.hashCode() : 0);
        return 31 * result + (mapVersionId != null ? mapVersionId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MapInfo [name=" + mapName + ", mapId=" + mapId + ", mapVersionId=" + mapVersionId + "]";
    }
}
