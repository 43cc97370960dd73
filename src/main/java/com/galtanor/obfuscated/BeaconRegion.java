/*
 * Describes a beacon region by identifier and proximity UUID; major and minor stay null when the
 * region is not narrowed by them. Equality and hashing treat two null fields as equal. The nested
 * Serializer turns a JSON array of region objects into a list and back. It requires identifier and
 * uuid on read and writes major and minor only when set, so a written region reads back equal.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An iBeacon region that iOS monitors or ranges: its identifier and proximity UUID, optionally
 * narrowed to one major (and minor).
 */
public class BeaconRegion {
    private final String identifier;
    private final String uuid;
    private final Integer major;
    private final Integer minor;

    public BeaconRegion(String identifier, String uuid, Integer major, Integer minor) {
        this.identifier = identifier;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BeaconRegion other = (BeaconRegion) obj;
        return eq(identifier, other.identifier) && eq(uuid, other.uuid) && eq(major, other.major) && eq(minor, other.minor);
    }

    private static boolean eq(Object a, Object b) {
        // Two nulls match; a null and a value do not.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, and major and minor add their numeric value: with major 5 and
        // minor null the result is 31 × (31 × h + 5), h being the hash of identifier and uuid.
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (major != null ? major : 0);
        return 31 * result + (minor != null ? minor : 0);
    }

    /**
     * Reads and writes a list of regions as an array of objects with the fields identifier, uuid,
     * major and minor (the last two optional).
     */
    public static class Serializer implements JsonListSerializer {

        @Override
        public List readList(JsonReader reader) throws IOException, SLIndoorLocationException {
            List<BeaconRegion> regions = new ArrayList<BeaconRegion>();
            // The reader must already sit on the array's opening token; readList does not advance
            // to it.
            if (reader.currentToken() != JsonToken.START_ARRAY) {
                throw new JsonParseException("Expected an array of regions");
            }
            // Each pass first moves onto an element's opening brace; an empty array ends at once
            // and gives an empty list.
            while (reader.nextToken() != JsonToken.END_ARRAY) {
                // Reset for each element, so a field missing from one region is never taken over
                // from the previous one.
                String identifier = null;
                String uuid = null;
                Integer major = null;
                Integer minor = null;
                // Inside an object each step lands on a field name, and the next call moves onto
                // its value.
                while (reader.nextToken() != JsonToken.END_OBJECT) {
                    String name = reader.getCurrentName();
                    reader.nextToken();
                    if ("identifier".equals(name)) {
                        identifier = reader.readString();
                    } else if ("uuid".equals(name)) {
                        uuid = reader.readString();
                    } else if ("major".equals(name)) {
                        major = reader.readInt();
                    } else if ("minor".equals(name)) {
                        minor = reader.readInt();
                    } else {
                        // Unknown fields are skipped, nested objects and arrays included, so extra
                        // fields do not stop the read; for a plain value skipChildren does
                        // nothing.
                        reader.skipChildren();
                    }
                }
                if (identifier == null) {
                    throw new SLMissingJsonFieldException("identifier field is missing");
                }
                if (uuid == null) {
                    throw new SLMissingJsonFieldException("uuid field is missing");
                }
                // Regions keep the order of the array.
                regions.add(new BeaconRegion(identifier, uuid, major, minor));
            }
            return regions;
        }

        @Override
        public void writeList(JsonWriter writer, List list, String name) throws IOException {
            // Writes a named array field, so the writer must be inside an object; readList, by
            // contrast, starts on the array itself.
            writer.writeArrayFieldStart(name);
            for (Object item : list) {
                BeaconRegion region = (BeaconRegion) item;
                writer.writeStartObject();
                writer.writeStringField("identifier", region.identifier);
                writer.writeStringField("uuid", region.uuid);
                // A missing major or minor is left out rather than written as null, and reading
                // then gives null again.
                if (region.major != null) {
                    writer.writeNumberField("major", region.major);
                }
                if (region.minor != null) {
                    writer.writeNumberField("minor", region.minor);
                }
                writer.writeEndObject();
            }
            writer.writeEndArray();
        }
    }
}
