/*
 * Holds a building's map metadata, its floors keyed by floor number and their vertical order, read
 * from JSON given as a file, stream, string or open reader. Every source ends in readFrom and
 * parse, which accept the map metadata either as a nested mapInfo object or as flat top-level
 * fields and require a floors array. parse fills floorInfos and floorOrder together, so each floor
 * appears once in both, in array order. Pixel conversion, the default floor and the neighbour
 * lookups all read these two structures.
 */
package com.galtanor.slutilities.buildinginfo;

import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonReaderFactory;
import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.SLPixelPoint2D;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class which contains all information about a building, including map information and
 * information about the floors.
 */
public class BuildingInfo {

    protected MapInfo mapInfo;
    protected Map<FloorNr, FloorInfo> floorInfos;
    /**
     * List order is taken as bottom to top: getNextFloorNrAbove moves to the next index and
     * getNextFloorNrBelow to the previous one.
     */
    protected List<FloorNr> floorOrder;

    /**
     * Leaves all fields null.
     */
    protected BuildingInfo() {}

    /**
     * Only the MapInfo is rebuilt; the floor map and order list are passed on as the same
     * references, so both objects share them.
     */
    public BuildingInfo(BuildingInfo buildingInfo) {
        this(new MapInfo(buildingInfo.mapInfo), buildingInfo.floorInfos, buildingInfo.floorOrder);
    }

    /**
     * @param mapInfo the {@link MapInfo} of this building
     * @param floorInfos a {@link Map} of {@link FloorNr}s to {@link FloorInfo}s, representing the floors of this building
     * @param floorOrder a {@link List} of {@link FloorNr}s specifying the vertical order of floors within this building
     */
    protected BuildingInfo(final MapInfo mapInfo, final Map<FloorNr, FloorInfo> floorInfos, final List<FloorNr> floorOrder) {
        this.mapInfo = mapInfo;
        this.floorInfos = floorInfos;
        this.floorOrder = floorOrder;
    }

    /**
     * Like the stream and string constructors, parses a new instance and copies it in through the
     * copy constructor.
     */
    public BuildingInfo(final File file) throws SLJsonProcessingException, IOException, SLIncompatibleVersionException {
        this(fromFile(file));
    }

    public BuildingInfo(final InputStream inputStream) throws SLJsonProcessingException, IOException, SLIncompatibleVersionException {
        this(fromStream(inputStream));
    }

    public BuildingInfo(final String json) throws SLJsonProcessingException, IOException, SLIncompatibleVersionException {
        this(fromString(json));
    }

    /**
     * Moves the reader one token forward so parse starts inside the object and reads fields until
     * its END_OBJECT.
     */
    public static BuildingInfo readFrom(final JsonReader jsonReader)
            throws IOException, SLJsonProcessingException, SLIncompatibleVersionException {
        jsonReader.nextToken();
        return parse(jsonReader);
    }

    public static BuildingInfo fromFile(final File file)
            throws SLJsonProcessingException, IOException, SLIncompatibleVersionException {
        return fromStream(new FileInputStream(file));
    }

    public static BuildingInfo fromStream(final InputStream inputStream)
            throws IOException, SLJsonProcessingException, SLIncompatibleVersionException {
        final JsonReader jsonReader = new JsonReaderFactory().createReader(inputStream);
        final BuildingInfo result = readFrom(jsonReader);
        jsonReader.close();
        return result;
    }

    public static BuildingInfo fromString(final String json)
            throws IOException, SLJsonProcessingException, SLIncompatibleVersionException {
        // The string is encoded as UTF-8 before reading.
        final JsonReader jsonReader = new JsonReaderFactory().createReader(new ByteArrayInputStream(json.getBytes("UTF-8")));
        final BuildingInfo result = readFrom(jsonReader);
        jsonReader.close();
        return result;
    }


    /**
     * Field order does not matter: values are collected during the loop and assembled afterwards.
     * A nested mapInfo wins over the flat fields, which are then ignored.
     */
    public static BuildingInfo parse(final JsonReader jsonReader)
            throws IOException, SLJsonProcessingException, SLIncompatibleVersionException {
        List<FloorNr> floorOrder = new ArrayList<>();
        MapInfo mapInfo = null;
        String localMapName = null;
        String watershedTs = null;
        String venueId = null;
        String mapId = null;
        String mapVersionId = null;
        String myVersionName = null;

        Map<FloorNr, FloorInfo> floorInfos = null;
        int i = 0;
        while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
            // Counts top-level fields; the 1001st field throws.
            if (i++ >= 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }
            // Reads the field name, then steps onto its value so each branch starts at that value.
            final String currentName = jsonReader.nextName();
            jsonReader.nextToken();
            if ("mapInfo".equals(currentName)) {
                mapInfo = MapInfo.readFrom(jsonReader);
            } else if ("floors".equals(currentName)) {
                // Each array element becomes a FloorInfo. Example: floors numbered 0, 1, 1 throw
                // on the third element.
                floorInfos = new HashMap<>();
                while (jsonReader.nextToken() != JsonToken.END_ARRAY) {
                    final FloorInfo floorInfo = FloorInfo.readFrom(jsonReader);
                    final FloorNr floorNr = floorInfo.getFloorNr();
                    if (floorInfos.containsKey(floorNr)) {
                        throw new SLJsonProcessingException("Parsing failure. Duplicated floors.");
                    }
                    floorInfos.put(floorNr, floorInfo);
                    floorOrder.add(floorNr);
                }
            } else if ("name".equals(currentName)) {
                localMapName = jsonReader.nextString();
            } else if ("dataDate".equals(currentName)) {
                watershedTs = jsonReader.nextString();
            } else if ("venueId".equals(currentName)) {
                venueId = jsonReader.nextString();
            } else if ("mapId".equals(currentName)) {
                mapId = jsonReader.nextString();
            } else if ("mapVersionId".equals(currentName)) {
                mapVersionId = jsonReader.nextString();
            } else if ("versionName".equals(currentName)) {
                myVersionName = jsonReader.nextString();
            } else if (jsonReader.peekValue() != null) {
                jsonReader.skipValue();
            }
        }
        
        // The flat form needs name, dataDate, venueId, mapId and mapVersionId; versionName may be
        // absent and stays null.
        if (mapInfo == null) {
            if (localMapName != null && watershedTs != null && venueId != null && mapId != null && mapVersionId != null) {
                mapInfo = new MapInfo(localMapName, watershedTs, venueId, mapId, mapVersionId, myVersionName);
            } else {
                throw new SLMissingJsonFieldException("mapInfo field is missing");
            }
        }

        // An empty floors array passes this check and gives a building with no floors.
        if (floorInfos == null) {
            throw new SLMissingJsonFieldException("floors field is missing");
        }

        return new BuildingInfo(mapInfo, floorInfos, floorOrder);
    }

    /**
     * The position's floor must be one of this building's floors, as getFloorInfo returns null
     * otherwise.
     */
    public SLPixelPoint2D SLCoordinate3DToSLPixelPoint2D(final SLCoordinate3D position) {
        return getFloorInfo(position.getFloorNr()).SLCoordinate2DToSLPixelPoint2D(position.getCoordinate2D());
    }

    /**
     * floorNr must likewise be one of this building's floors.
     */
    public SLCoordinate3D SLPixelPoint2DToSLCoordinate3D(final SLPixelPoint2D pixelPoint, final FloorNr floorNr) {
        final SLCoordinate2D slCoord2d = getFloorInfo(floorNr).SLPixelPoint2DToSLCoordinate2D(pixelPoint);
        return new SLCoordinate3D(slCoord2d, floorNr);
    }

    /**
     * The special building is identified by a fixed venue id.
     *
     * @return true if it is special building, false otherwise
     */
    public boolean isSpecialBuilding() {
        // Without a venue id the building is never special; otherwise the id must match the fixed
        // value exactly.
        if (mapInfo.getVenueId() == null) {
            return false;
        }

        return mapInfo.getVenueId().equals("02456d88-e07d-4ca7-baec-72b00cd40e76");
    }

    /**
     * Requires the exact same class, then compares floorOrder, floorInfos and mapInfo, treating
     * two nulls as equal; hashCode uses the same three fields.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BuildingInfo other = (BuildingInfo) obj;
        if (floorOrder == null) {
            if (other.floorOrder != null) {
                return false;
            }
        } else if (!floorOrder.equals(other.floorOrder)) {
            return false;
        }
        if (floorInfos == null) {
            if (other.floorInfos != null) {
                return false;
            }
        } else if (!floorInfos.equals(other.floorInfos)) {
            return false;
        }
        if (mapInfo == null) {
            if (other.mapInfo != null) {
                return false;
            }
        } else if (!mapInfo.equals(other.mapInfo)) {
            return false;
        }
        return true;
    }


    /**
     * Returns the internal list, so changes made by a caller alter this building's floor order.
     */
    public List<FloorNr> getAvailableFloorNrs() {
        return floorOrder;
    }

    /**
     * @return the default {@link FloorNr} of the building, or null if it has no floors.
     */
    public FloorNr getDefaultFloorNr() {
        // floorInfos and floorOrder have the same size when built by parse, so a non-empty map
        // means the list has an element to return.
        if (floorInfos.isEmpty()) {
            return null;
        }
        // The special building defaults to its middle floor, all others to the first floor
        final List<FloorNr> availableFlorNrs = getAvailableFloorNrs();
        // For the special building the index is size / 2: five floors give index 2, the middle,
        // and four floors give index 2, the upper of the two middle ones. Any other building uses
        // the first listed floor.
        return availableFlorNrs.get(isSpecialBuilding() ? (int) (Math.floor(availableFlorNrs.size() / 2)) : 0);
    }

    /**
     * @return the {@link FloorInfo} associated with the given {@link FloorNr}.
     */
    public FloorInfo getFloorInfo(final FloorNr floorNr) {
        return floorInfos.get(floorNr);
    }

    /**
     * @return the unique identifier for the map.
     */
    public String getMapId() {
        return mapInfo.getMapId();
    }

    /**
     * @return the human readable map name.
     */
    public String getMapName() {
        return mapInfo.getMapName();
    }

    /**
     * @param floorNr the {@link FloorNr}.
     * @return the {@link FloorNr} of the immediately upper {@link FloorInfo}.
     */
    public FloorNr getNextFloorNrAbove(final FloorNr floorNr) {
        // An unknown floor gives null and the top floor returns itself. Example with order -1, 0,
        // 1: above 0 is 1, above 1 is 1.
        if (!floorOrder.contains(floorNr)) {
            return null;
        }
        final int indexCurrentFloor = floorOrder.indexOf(floorNr);
        final int indexUpper = indexCurrentFloor + 1;
        if (indexUpper < floorOrder.size()) {
            return floorOrder.get(indexUpper);
        }
        return floorNr;
    }

    /**
     * @param floorNr the {@link FloorNr}.
     * @return the {@link FloorNr} of the immediately lower {@link FloorInfo}.
     */
    public FloorNr getNextFloorNrBelow(final FloorNr floorNr) {
        // Mirrors getNextFloorNrAbove: the bottom floor returns itself, so with order -1, 0, 1
        // below -1 is -1.
        if (!floorOrder.contains(floorNr)) {
            return null;
        }
        final int indexCurrentFloor = floorOrder.indexOf(floorNr);
        final int indexLower = indexCurrentFloor - 1;
        if (indexLower >= 0) {
            return floorOrder.get(indexLower);
        }
        return floorNr;
    }

    /**
     * @return number of floors contained in the building
     */
    public int getNumberOfFloors() {
        return floorInfos.size();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((floorOrder == null) ? 0 : floorOrder.hashCode());
        result = prime * result + ((floorInfos == null) ? 0 : floorInfos.hashCode());
        result = prime * result + ((mapInfo == null) ? 0 : mapInfo.hashCode());
        return result;
    }

    /**
     * @return true if the requested {@link FloorNr} is available within the {@link BuildingInfo}, false otherwise.
     */
    public boolean isFloorAvailable(final FloorNr floorNr) {
        // Checks the floor map, not floorOrder; after parse both hold the same floors.
        return floorInfos.containsKey(floorNr);
    }

    @Override
    public String toString() {
        String result = "BuildingInfo:\n";
        result += "mapInfo: " + mapInfo + "\n";
        result += "floors: " + floorInfos + "\n";
        result += "floorOrder: " + floorOrder + "\n";
        return result;
    }
}
