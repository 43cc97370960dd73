/*
 * Holds a venue map and converts it to and from JSON. The constructor indexes the sub-map graphs
 * by id in list order and gives every graph a RadioMap built from that graph and the whole radio
 * entries. read collects the top-level members in any order and builds the graphs only after
 * mapInfo is known, while write emits the members read accepts. The nested JsonSubMap and the
 * radio helpers handle sub maps and the radios and cells tables, with cells naming radios by their
 * position in the radios array.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.buildinginfo.MapInfo;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.MicelloCoordinate3D;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.UniqueId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A building's map as the map file (.slr) holds it: the map's identification, the navigation
 * settings tuned for the venue, the transformation to Micello coordinates, the sub maps (walkable
 * graphs, {@link Graph}) and the radio map (the fingerprints recorded at the graphs' nodes). It
 * is also the MAP record of a sensor log.
 *
 * <p>The JSON form is one object: {@code mapInfo} (name, dataDate, venueId, mapId, mapVersionId,
 * versionName, mapKey), {@code navigationSettings} (optional), {@code micello} (optional),
 * {@code subMaps} (array of {subMapId, type, previous, next, origin {latitude, longitude},
 * rotation, gyroOnly, nodes [{nodeId, position {x, y, z, floorNr}, type}], links [{linkId, from,
 * to, type}]}) and {@code radioMap} (optional: {radios [{quantityType, the radio's key fields,
 * deviceModel, deviceManufacturer, deviceOs}], cells [{nodeId, index, value, signals [{radio,
 * mean, std}]}]}, where radio is the radio's index in radios).</p>
 */
public class BuildingModel implements LogRecord {

    /** Levels of the radio map's own view are not limited (any received level is below 0 dBm). */
    private static final double NO_OUTLIER_LIMIT = 0.0;

    private final MapInfo mapInfo;
    private final NavigationSettings modelSettings;
    private final MicelloMapTransformation micello;
    /**
     * Insertion-ordered, so getRadioMap's first sub map and the subMaps array emitted by write
     * follow the constructor's list order.
     */
    private final Map<UniqueId, Graph> subMaps = new LinkedHashMap<>();
    private final RadioEntries radioEntries;
    /**
     * Created lazily by getFilterFactory and then kept for the model's lifetime.
     */
    private NavFilterFactory filterFactory;

    /**
     * @param mapInfo       the map's identification
     * @param modelSettings the venue's navigation settings, or null for the defaults
     * @param micello       the transformation to Micello coordinates, or null
     * @param subMaps       the sub maps
     * @param radioEntries  the radio map, or null when the map has none
     */
    public BuildingModel(MapInfo mapInfo, NavigationSettings modelSettings, MicelloMapTransformation micello,
                         List<Graph> subMaps, RadioEntries radioEntries) {
        this.mapInfo = mapInfo;
        this.modelSettings = modelSettings;
        this.micello = micello;
        this.radioEntries = radioEntries;
        // A later graph with an id already present replaces the earlier value but keeps the
        // earlier position in the map; each graph still gets its own RadioMap.
        for (Graph graph : subMaps) {
            this.subMaps.put(graph.getId(), graph);
            // Without radio entries no RadioMap is set here.
            if (radioEntries != null) {
                graph.setRadioMap(new RadioMap(graph, radioEntries, OperatingSystem.UNDEFINED, NO_OUTLIER_LIMIT));
            }
        }
    }

    @Override
    public LogRecordType getType() {
        return LogRecordType.MAP;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    /**
     * The identification of the map in use (its map key among it).
     */
    public MapInfo getCurrentMap() {
        // Returns the same MapInfo as getMapInfo.
        return mapInfo;
    }

    /**
     * The venue's navigation settings (defaults when the map file has none).
     */
    public NavigationSettings getModelSettings() {
        // A new default NavigationSettings is made on each call when none was given, so changes to
        // the returned object are not kept.
        return modelSettings != null ? modelSettings : new NavigationSettings();
    }

    /**
     * The factory of the filters that locate on this map's sub maps (asynchronous filters for
     * Android).
     */
    public synchronized NavFilterFactory getFilterFactory() {
        // synchronized makes concurrent first calls share one factory instead of creating two.
        if (filterFactory == null) {
            filterFactory = new NavFilterFactory(true, OperatingSystem.ANDROID);
        }
        return filterFactory;
    }

    public Map<UniqueId, Graph> getSubMaps() {
        // Read-only view of the live map, in insertion order.
        return Collections.unmodifiableMap(subMaps);
    }

    /**
     * The sub map with this id, or null.
     */
    public Graph getSubMap(UniqueId subMapId) {
        return subMaps.get(subMapId);
    }

    /**
     * The radio entries of the map (null when it has none).
     */
    public RadioEntries getMapData() {
        return radioEntries;
    }

    /**
     * The radio map of the first sub map (it holds the whole map's radio entries), or null when the
     * map has no radio data or no sub map.
     */
    public RadioMap getRadioMap() {
        if (subMaps.isEmpty()) {
            return null;
        }
        // Only the first sub map's RadioMap is consulted; with no radio entries this is whatever
        // that graph holds.
        return subMaps.values().iterator().next().getRadioMap();
    }

    /**
     * The Micello coordinate of a coordinate; null when the map has no transformation for its
     * floor.
     */
    public MicelloCoordinate3D toMicelloCoordinate(SLCoordinate3D point) {
        return micello == null ? null : micello.transform(point);
    }

    //// JSON

    /**
     * Reads a building model; the reader is on the object's START_OBJECT (or before it) and is
     * left on its END_OBJECT.
     */
    public static BuildingModel read(JsonReader reader) throws IOException, SLIndoorLocationException {
        // Same as passing null radio entries: the file's radioMap member is read if present.
        return read(reader, null);
    }

    /**
     * Reads a building model, taking the given radio entries instead of the file's radio map when
     * they are not null (the file's radio map is then skipped).
     */
    public static BuildingModel read(JsonReader reader, RadioEntries radioEntries) throws IOException,
            SLIndoorLocationException {
        // Accepts a reader on the object's START_OBJECT or just before it; after this the loop's
        // nextToken lands on the first member name.
        if (reader.currentToken() != JsonToken.START_OBJECT) {
            reader.nextToken();
        }
        MapInfo mapInfo = null;
        NavigationSettings settings = null;
        MicelloMapTransformation micello = null;
        List<JsonSubMap> subMaps = new ArrayList<>();
        RadioEntries entries = radioEntries;
        int i = 0;
        // Each pass handles one member: nextToken gives the name, the second nextToken moves onto
        // its value, and the branch consumes the value through its end.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            // Example: an object with 1001 members fails on the 1001st pass, when i is already
            // 1000; 1000 members are accepted.
            if (i++ >= 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }
            String name = reader.getCurrentName();
            reader.nextToken();
            if ("mapInfo".equals(name)) {
                mapInfo = MapInfo.readFrom(reader);
            } else if ("navigationSettings".equals(name)) {
                settings = new NavigationSettings();
                try {
                    // An incompatible navigation settings version fails the whole read as a
                    // processing error instead of falling back to defaults.
                    settings.readFrom(reader);
                } catch (SLIncompatibleVersionException e) {
                    throw new SLJsonProcessingException("Unsupported navigation settings", e);
                }
            } else if ("micello".equals(name)) {
                micello = MicelloMapTransformation.parse(reader);
            } else if ("subMaps".equals(name)) {
                // Each element's START_OBJECT is consumed here, and JsonSubMap.read continues from
                // it to the element's END_OBJECT.
                while (reader.nextToken() != JsonToken.END_ARRAY) {
                    subMaps.add(JsonSubMap.read(reader));
                }
            } else if ("radioMap".equals(name) && radioEntries == null) {
                entries = readRadioEntries(reader);
            } else {
                reader.skipChildren();
            }
        }
        // mapInfo may appear after subMaps in the file, which is why the graphs are built only
        // once the loop is done.
        if (mapInfo == null) {
            throw new SLMissingJsonFieldException("mapInfo field is missing");
        }
        List<Graph> graphs = new ArrayList<>();
        for (JsonSubMap subMap : subMaps) {
            try {
                // single is true only when the file has exactly one sub map; two sub maps give
                // false for both graphs. Graph's IllegalArgumentException is rewrapped so callers
                // see only the SL exception types.
                graphs.add(subMap.toGraph(mapInfo, subMaps.size() == 1));
            } catch (IllegalArgumentException e) {
                throw new SLJsonProcessingException(e.getMessage(), e);
            }
        }
        return new BuildingModel(mapInfo, settings, micello, graphs, entries);
    }

    /**
     * Writes the building model as one JSON object.
     */
    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        // Member order is mapInfo, navigationSettings, micello, subMaps, radioMap; absent optional
        // parts are left out entirely rather than written as null.
        writer.writeStartObject();
        writer.writeName("mapInfo");
        writer.writeStringField("name", mapInfo.getMapName());
        writer.writeStringField("dataDate", mapInfo.getDataDate());
        writer.writeStringField("venueId", mapInfo.getVenueId());
        writer.writeStringField("mapId", mapInfo.getMapId());
        writer.writeStringField("mapVersionId", mapInfo.getMapVersionId());
        // versionName and mapKey are omitted when null; the other mapInfo fields are always
        // written.
        if (mapInfo.getVersionName() != null) {
            writer.writeStringField("versionName", mapInfo.getVersionName());
        }
        if (mapInfo.getMapKey() != null) {
            writer.writeStringField("mapKey", mapInfo.getMapKey());
        }
        writer.writeEndObject();
        if (modelSettings != null) {
            writer.writeName("navigationSettings");
            modelSettings.writeTo(writer);
            writer.writeEndObject();
        }
        if (micello != null) {
            writer.writeName("micello");
            micello.write(writer);
            writer.writeEndObject();
        }
        writer.writeArrayFieldStart("subMaps");
        for (Graph graph : subMaps.values()) {
            writeSubMap(writer, graph);
        }
        writer.writeEndArray();
        if (radioEntries != null) {
            writer.writeName("radioMap");
            writeRadioEntries(writer, radioEntries);
            writer.writeEndObject();
        }
        writer.writeEndObject();
        writer.flush();
    }

    private static void writeSubMap(JsonWriter writer, Graph graph) throws IOException {
        writer.writeStartObject();
        writer.writeStringField("subMapId", graph.getId().getValue());
        // type, previous and next are written only when set; JsonSubMap.read leaves them null when
        // absent, so they come back the same.
        if (graph.getType() != null) {
            writer.writeStringField("type", graph.getType());
        }
        if (graph.getPrevious() != null) {
            writer.writeStringField("previous", graph.getPrevious().getValue());
        }
        if (graph.getNext() != null) {
            writer.writeStringField("next", graph.getNext().getValue());
        }
        writer.writeName("origin");
        // origin is always written, since reading a sub map without it fails.
        graph.getOrigin().writeJson(writer);
        writer.writeEndObject();
        writer.writeNumberField("rotation", graph.getRotation());
        writer.writeBooleanField("gyroOnly", graph.isGyroOnly());
        writer.writeArrayFieldStart("nodes");
        for (NodeCore node : graph.getNodeCores()) {
            writer.writeStartObject();
            node.writeJson(writer, true);
            writer.writeEndObject();
        }
        writer.writeEndArray();
        writer.writeArrayFieldStart("links");
        // Link types are written by label and read back with NodeType.fromLabel.
        for (Graph.Link link : graph.getLinks()) {
            writer.writeStartObject();
            writer.writeNumberField("linkId", link.id);
            writer.writeNumberField("from", link.from);
            writer.writeNumberField("to", link.to);
            writer.writeStringField("type", link.type.getLabel());
            writer.writeEndObject();
        }
        writer.writeEndArray();
        writer.writeEndObject();
    }

    /**
     * A sub map as read, made into a graph once the map info is known.
     */
    private static class JsonSubMap {
        /**
         * Ids stay raw strings until toGraph turns them into UniqueId values.
         */
        String subMapId;
        String type;
        String previous;
        String next;
        GeoCoordinate2D origin;
        /**
         * rotation and gyroOnly stay 0 and false when the member is missing.
         */
        double rotation;
        boolean gyroOnly;
        final List<NodeCore> nodes = new ArrayList<>();
        final List<Graph.Link> links = new ArrayList<>();

        static JsonSubMap read(JsonReader reader) throws IOException, SLIndoorLocationException {
            JsonSubMap subMap = new JsonSubMap();
            int i = 0;
            // The same 1000-member guard as in read applies to a single sub map object.
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                if (i++ >= 1000) {
                    throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
                }
                String name = reader.getCurrentName();
                reader.nextToken();
                if ("subMapId".equals(name)) {
                    subMap.subMapId = reader.readString();
                } else if ("type".equals(name)) {
                    subMap.type = reader.readString();
                } else if ("previous".equals(name)) {
                    subMap.previous = reader.readString();
                } else if ("next".equals(name)) {
                    subMap.next = reader.readString();
                } else if ("origin".equals(name)) {
                    subMap.origin = GeoCoordinate2D.fromJson(reader);
                } else if ("rotation".equals(name)) {
                    subMap.rotation = reader.getDoubleValue();
                } else if ("gyroOnly".equals(name)) {
                    subMap.gyroOnly = reader.getBooleanValue();
                } else if ("nodes".equals(name)) {
                    while (reader.nextToken() != JsonToken.END_ARRAY) {
                        subMap.nodes.add(NodeCore.fromJson(reader));
                        // NodeCore leaves the closing brace of the node to its caller.
                        reader.nextToken();
                    }
                } else if ("links".equals(name)) {
                    // Each link's START_OBJECT is consumed by this nextToken, and readLink reads
                    // up to its END_OBJECT.
                    while (reader.nextToken() != JsonToken.END_ARRAY) {
                        subMap.links.add(readLink(reader));
                    }
                } else {
                    reader.skipChildren();
                }
            }
            // subMapId and origin are the only required members; nodes and links may be empty.
            if (subMap.subMapId == null) {
                throw new SLMissingJsonFieldException("subMapId field is missing");
            }
            if (subMap.origin == null) {
                throw new SLMissingJsonFieldException("origin field is missing");
            }
            return subMap;
        }

        private static Graph.Link readLink(JsonReader reader) throws IOException, SLIndoorLocationException {
            // Boxed so a missing id, from or to can be told apart from a zero value.
            Integer id = null;
            Integer from = null;
            Integer to = null;
            // A link without a type member is STANDARD; an unknown label fails the read.
            NodeType type = NodeType.STANDARD;
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                String name = reader.getCurrentName();
                reader.nextToken();
                if ("linkId".equals(name)) {
                    id = reader.getIntValue();
                } else if ("from".equals(name)) {
                    from = reader.getIntValue();
                } else if ("to".equals(name)) {
                    to = reader.getIntValue();
                } else if ("type".equals(name)) {
                    try {
                        type = NodeType.fromLabel(reader.readString());
                    } catch (IllegalArgumentException e) {
                        throw new SLJsonProcessingException(e.getMessage(), e);
                    }
                } else {
                    reader.skipChildren();
                }
            }
            if (id == null || from == null || to == null) {
                throw new SLMissingJsonFieldException("linkId, from or to field of a link is missing");
            }
            return new Graph.Link(id, from, to, type);
        }

        Graph toGraph(MapInfo mapInfo, boolean single) {
            // single is passed through from read; previous and next become UniqueId values only
            // when present.
            return new Graph(new UniqueId(subMapId), type, mapInfo, origin, rotation, gyroOnly,
                    previous == null ? null : new UniqueId(previous), next == null ? null : new UniqueId(next),
                    single, nodes, links);
        }
    }

    //// RADIO MAP

    private static void writeRadioEntries(JsonWriter writer, RadioEntries entries) throws IOException {
        // Radio numbers in cells come from this BeaconIndex, while readCell resolves them by
        // position in the radios array, so the index must number radios in the order the loop
        // below writes them.
        BeaconIndex index = new BeaconIndex(entries.getFingerprintMap());
        writer.writeArrayFieldStart("radios");
        // Radios are written in the fingerprint map's entry order, each with its identifying
        // fields and device data.
        for (Map.Entry<BeaconIdentifier, Quantity> e : entries.getFingerprintMap().getEntries().entrySet()) {
            writer.writeStartObject();
            writeRadio(writer, e.getKey(), e.getValue());
            writer.writeEndObject();
        }
        writer.writeEndArray();
        writer.writeArrayFieldStart("cells");
        for (Map.Entry<Node, Cell> e : entries.getCells().entrySet()) {
            Cell cell = e.getValue();
            writer.writeStartObject();
            writer.writeNumberField("nodeId", e.getKey().getId());
            writer.writeNumberField("index", cell.getIndex());
            writer.writeNumberField("value", cell.getValue());
            writer.writeArrayFieldStart("signals");
            // Each signal's stored value is split by GridMap into mean and std for the file;
            // readCell rebuilds it with GridMap.encode.
            for (Map.Entry<BeaconIdentifier, EncryptedValue> signal : cell.getEntries().entrySet()) {
                writer.writeStartObject();
                writer.writeNumberField("radio", index.getVisitor(signal.getKey()).getIndex());
                writer.writeNumberField("mean", GridMap.meanOf(signal.getValue()));
                writer.writeNumberField("std", GridMap.stdOf(signal.getValue()));
                writer.writeEndObject();
            }
            writer.writeEndArray();
            writer.writeEndObject();
        }
        writer.writeEndArray();
    }

    private static void writeRadio(JsonWriter writer, BeaconIdentifier key, Quantity quantity) throws IOException {
        writer.writeStringField("quantityType", key.getQuantityType().getName());
        // Which key fields follow depends on the quantity type: the WIFI types and BLE_GENERIC
        // write an id, BLE_IBEACON writes uuid, major and minor, BLE_SLGENERIC only major and
        // minor, one more type writes its id's toString, and the default case writes none.
        switch (key.getQuantityType()) {
            case WIFI_2p4GHz:
            case WIFI_5GHz:
            case WIFI_GENERIC:
                writer.writeStringField("id", ((WifiIdentifier) key).getId());
                break;
            case BLE_IBEACON:
                RadioMapId ibeacon = (RadioMapId) key;
                writer.writeStringField("uuid", ibeacon.getUuid());
                writer.writeNumberField("major", ibeacon.getMajor());
                writer.writeNumberField("minor", ibeacon.getMinor());
                break;
            case BLE_SLGENERIC:
                BeaconName name = (BeaconName) key;
                writer.writeNumberField("major", name.getMajor());
                writer.writeNumberField("minor", name.getMinor());
                break;
            case BLE_GENERIC:
                writer.writeStringField("id", ((ZoneId) key).getId());
                break;
            case BLE_SENIONBEACON:
                writer.writeStringField("id", ((SenionBeaconId) key).getId().toString());
                break;
            default:
                break;
        }
        // quantity may be null, in which case no device fields follow; each device field is also
        // omitted when null.
        if (quantity != null) {
            if (quantity.getDeviceModel() != null) {
                writer.writeStringField("deviceModel", quantity.getDeviceModel());
            }
            if (quantity.getDeviceManufacturer() != null) {
                writer.writeStringField("deviceManufacturer", quantity.getDeviceManufacturer());
            }
            if (quantity.getDeviceOs() != null) {
                writer.writeStringField("deviceOs", quantity.getDeviceOs().getName());
            }
        }
    }

    private static RadioEntries readRadioEntries(JsonReader reader) throws IOException, SLIndoorLocationException {
        // quantities is keyed by identifier for the fingerprint map, while radios keeps every
        // radio in file order so cell signals can refer to them by position; a repeated identifier
        // takes two positions but one map entry, holding the later quantity.
        Map<BeaconIdentifier, Quantity> quantities = new LinkedHashMap<>();
        List<BeaconIdentifier> radios = new ArrayList<>();
        Map<Node, Cell> cells = new HashMap<>();
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            String name = reader.getCurrentName();
            reader.nextToken();
            if ("radios".equals(name)) {
                while (reader.nextToken() != JsonToken.END_ARRAY) {
                    Quantity quantity = readRadio(reader);
                    radios.add(quantity.getIdentifier());
                    quantities.put(quantity.getIdentifier(), quantity);
                }
            } else if ("cells".equals(name)) {
                while (reader.nextToken() != JsonToken.END_ARRAY) {
                    Cell cell = readCell(reader, radios);
                    cells.put(cell.getNode(), cell);
                }
            } else {
                reader.skipChildren();
            }
        }
        // The result pairs the cells with a fingerprint map whose entries keep the radios' file
        // order.
        FingerprintMap fingerprintMap = new FingerprintMap();
        fingerprintMap.setEntries(quantities);
        return new RadioEntries(cells, fingerprintMap);
    }

    private static Quantity readRadio(JsonReader reader) throws IOException, SLIndoorLocationException {
        // Only quantityType is always required; whether id or uuid is needed depends on the type,
        // and major, minor and the device fields have defaults.
        QuantityType type = null;
        String id = null;
        String uuid = null;
        int major = 0;
        int minor = 0;
        String deviceModel = null;
        String deviceManufacturer = null;
        // deviceOs defaults to UNDEFINED; device model and manufacturer default to null.
        OperatingSystem deviceOs = OperatingSystem.UNDEFINED;
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            String name = reader.getCurrentName();
            reader.nextToken();
            if ("quantityType".equals(name)) {
                type = QuantityType.fromString(reader.readString());
            } else if ("id".equals(name)) {
                id = reader.readString();
            } else if ("uuid".equals(name)) {
                uuid = reader.readString();
            } else if ("major".equals(name)) {
                major = reader.getIntValue();
            } else if ("minor".equals(name)) {
                minor = reader.getIntValue();
            } else if ("deviceModel".equals(name)) {
                deviceModel = reader.readString();
            } else if ("deviceManufacturer".equals(name)) {
                deviceManufacturer = reader.readString();
            } else if ("deviceOs".equals(name)) {
                deviceOs = OperatingSystem.fromString(reader.readString());
            } else {
                reader.skipChildren();
            }
        }
        if (type == null) {
            throw new SLMissingJsonFieldException("quantityType field of a radio is missing");
        }
        switch (type) {
            case WIFI_2p4GHz:
                return new Wifi2p4GHzQuantity(new WifiId(required(id)), deviceModel, deviceManufacturer, deviceOs);
            case WIFI_5GHz:
                return new Wifi5GHz(new IBeaconId(required(id)), deviceModel, deviceManufacturer, deviceOs);
            case WIFI_GENERIC:
                return new WifiGeneric(new Wifi5GHzId(required(id)), deviceModel, deviceManufacturer, deviceOs);
            case BLE_IBEACON:
                return new RadioMapQuantity(new RadioMapId(required(uuid), major, minor), deviceModel, deviceManufacturer,
                        deviceOs);
            case BLE_SLGENERIC:
                // BLE_SLGENERIC needs no id: its identifier is built from major and minor alone,
                // each 0 when missing.
                return new GenericSLBeacon(new BeaconName(major, minor), deviceModel, deviceManufacturer, deviceOs);
            case BLE_GENERIC:
                return new ZoneQuantity(new ZoneId(required(id)), deviceModel, deviceManufacturer, deviceOs);
            case BLE_SENIONBEACON:
                try {
                    // The id text goes through ByteUtils.hexToBytes; an IllegalArgumentException
                    // from it or from the id constructor is reported as a bad beacon id.
                    return new SenionBeaconQuantity(new SenionBeaconId(ByteUtils.hexToBytes(required(id))), deviceModel,
                            deviceManufacturer, deviceOs);
                } catch (IllegalArgumentException e) {
                    throw new SLJsonProcessingException("Bad beacon id " + id, e);
                }
            // Reached for a type that fromString returns but no case handles.
            default:
                throw new SLJsonProcessingException("Unknown radio type " + type);
        }
    }

    private static String required(String value) throws SLMissingJsonFieldException {
        if (value == null) {
            throw new SLMissingJsonFieldException("id field of a radio is missing");
        }
        return value;
    }

    private static Cell readCell(JsonReader reader, List<BeaconIdentifier> radios) throws IOException,
            SLIndoorLocationException {
        // nodeId is required; index and value default to 0.
        Integer nodeId = null;
        int index = 0;
        double value = 0;
        Map<BeaconIdentifier, EncryptedValue> signals = new HashMap<>();
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            String name = reader.getCurrentName();
            reader.nextToken();
            if ("nodeId".equals(name)) {
                nodeId = reader.getIntValue();
            } else if ("index".equals(name)) {
                index = reader.getIntValue();
            } else if ("value".equals(name)) {
                value = reader.getDoubleValue();
            } else if ("signals".equals(name)) {
                while (reader.nextToken() != JsonToken.END_ARRAY) {
                    // In each signal, radio and mean are required and std defaults to 0.
                    Integer radio = null;
                    Double mean = null;
                    double std = 0;
                    while (reader.nextToken() != JsonToken.END_OBJECT) {
                        String field = reader.getCurrentName();
                        reader.nextToken();
                        if ("radio".equals(field)) {
                            radio = reader.getIntValue();
                        } else if ("mean".equals(field)) {
                            mean = reader.getDoubleValue();
                        } else if ("std".equals(field)) {
                            std = reader.getDoubleValue();
                        } else {
                            reader.skipChildren();
                        }
                    }
                    // Example: with 3 radios read, radio values 0 to 2 are accepted and 3 or -1 is
                    // rejected, as is a signal missing radio or mean.
                    if (radio == null || mean == null || radio < 0 || radio >= radios.size()) {
                        throw new SLJsonProcessingException("Bad signal of the cell of node " + nodeId);
                    }
                    // A radio repeated within one cell keeps only its last signal.
                    signals.put(radios.get(radio), GridMap.encode(mean, std));
                }
            } else {
                reader.skipChildren();
            }
        }
        if (nodeId == null) {
            throw new SLMissingJsonFieldException("nodeId field of a cell is missing");
        }
        return new Cell(new Node(nodeId), index, value, signals);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BuildingModel)) {
            return false;
        }
        BuildingModel other = (BuildingModel) obj;
        // Navigation settings and the filter factory take no part in equality; micello and
        // radioEntries compare equal when both are null.
        return mapInfo.equals(other.mapInfo)
                && (micello == null ? other.micello == null : micello.equals(other.micello))
                && subMaps.equals(other.subMaps)
                && (radioEntries == null ? other.radioEntries == null : radioEntries.equals(other.radioEntries));
    }

    @Override
    public int hashCode() {
        // Uses only mapInfo and subMaps, which equals always compares, so equal models share a
        // hash code.
        return 31 * mapInfo.hashCode() + subMaps.hashCode();
    }

    @Override
    public String toString() {
        // Shows the map info and only the sub-map ids, not the graphs themselves.
        return "BuildingModel [" + mapInfo + ", subMaps=" + subMaps.keySet() + "]";
    }
}
