/*
 * Holds the per-floor transformations of one map that turn indoor coordinates into the external
 * map's coordinates and levels, and reads and writes them as JSON. parse fills a floor-keyed map
 * by passing each transMap element to MicelloTransformation.parse. transform picks the entry for a
 * coordinate's floor, and write emits the field names that parse reads.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.MicelloCoordinate3D;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MicelloMapTransformation {
    private String mapId;
    private Integer communityId;
    private final Map<FloorNr, MicelloTransformation> transformations;

    public MicelloMapTransformation(String mapId, Integer communityId, Map<FloorNr, MicelloTransformation> transformations) {
        this.mapId = mapId;
        this.communityId = communityId;
        this.transformations = transformations;
    }

    /**
     * Expects the reader inside an object, just before its first field name, and consumes up to
     * the matching END_OBJECT. mapId and communityId are required; a missing transMap leaves the
     * map empty.
     */
    public static MicelloMapTransformation parse(JsonReader reader) throws IOException, SLJsonProcessingException {
        Map<FloorNr, MicelloTransformation> transformations = new HashMap<FloorNr, MicelloTransformation>();
        String mapId = null;
        Integer communityId = null;

        // Allows at most 1000 fields: the 1001st iteration throws.
        long guardCount = 0;
        long guardLimit = 1000;
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            // Prevent infinite loops
            if (guardCount++ >= guardLimit) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }

            String key = reader.getCurrentName();
            reader.nextToken();

            if (key.equals("mapId")) {
                mapId = reader.getText();
            } else if (key.equals("communityId")) {
                communityId = reader.getIntValue();
            } else if (key.equals("transMap")) {
                long subGuardCount = 0;
                long subGuardLimit = 1000;
                // Each step moves onto an element's START_OBJECT, which
                // MicelloTransformation.parse reads to its END_OBJECT. At most 1000 elements are
                // read, and when a floor number repeats the last element wins.
                while (reader.nextToken()!= JsonToken.END_ARRAY) {
                    if (subGuardCount++ >= subGuardLimit) {
                        throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
                    }
                    MicelloTransformation t = MicelloTransformation.parse(reader);
                    transformations.put(t.getFloorNr(), t);
                }
            } else if (key.equals("MicelloTransformationList")) {
                // The wrapper's object value is parsed recursively and that result is returned
                // directly. Fields read before the wrapper are dropped, and fields after it in the
                // outer object are not read.
                return parse(reader);
            } else {
                if (key != null) {
                    System.out.println("Unrecognized field '" + key + "'!");
                }
                // Skip the value of the unknown field
                if (reader.getCurrentToken() != null) {
                    reader.skipChildren();
                }
            }
        }
        if (mapId == null) {
            throw new SLMissingJsonFieldException("mapId field is missing");
        }
        if (communityId == null) {
            throw new SLMissingJsonFieldException("communityId field is missing");
        }
        return new MicelloMapTransformation(mapId, communityId, transformations);


    }

    public MicelloCoordinate3D transform (SLCoordinate3D coordinate) {
        // Returns null when the coordinate's floor has no transformation. Otherwise the 2D
        // position is converted and paired with that floor's level id.
        MicelloTransformation transformation = transformations.get(coordinate.getFloorNr());
        if(transformation != null) {
            return new MicelloCoordinate3D(transformation.toMicello(coordinate.toCoordinate2D()), transformation.getMicelloLevelId());
        } else {
                  return null;
              }

    }

    /**
     * Writes only the fields, without enclosing braces, so the caller must open and close the
     * object. communityId must be non-null, which parse enforces. Array elements come out in
     * HashMap key order, not in parsed order.
     */
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        writer.writeStringField("mapId", mapId);
        writer.writeRaw("\n");
        writer.writeNumberField("communityId", communityId.intValue());
        writer.writeRaw("\n");
        writer.writeArrayFieldStart("transMap");
        for (FloorNr slFloorNr : transformations.keySet()) {
            transformations.get(slFloorNr).write(writer);
        }
        writer.writeEndArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if(obj == null) return false;
        if(getClass() != obj.getClass()) return false;
        MicelloMapTransformation     other = (MicelloMapTransformation) obj;
        // Each field is compared null-safely. The map comparison relies on
        // MicelloTransformation.equals for its values.
        if (this.communityId == null) {
            if (other.communityId != null)
                return false;
        } else if (!this.communityId.equals(other.communityId)) {
            return false;
        }
        if (this.mapId == null) {
            if (other.mapId != null) {
                return false;
            }
        } else {
            if(!this.mapId.equals(other.mapId)) {
                return false;
            }
        }
        if (this.transformations == null) {
            if (other.transformations != null)
                return false;
        } else if (!this.transformations.equals(other.transformations)) {
            return false;
        }
        return true;

    }

    @Override
    public int hashCode() {

        // Combines the same three fields as equals, so equal objects hash alike.
        int hash = 1;
        hash = 31 * hash +((this.communityId == null) ? 0 : this.communityId.hashCode());
        hash = 31 * hash + ((this.mapId == null) ? 0 : this.mapId.hashCode());;
        hash = 31 * hash + ((this.transformations == null) ? 0 : this.transformations.hashCode());
        return hash;
    }





}
