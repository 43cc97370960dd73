package com.galtanor.stubserver;

import com.galtanor.obfuscated.BeaconIdentifier;
import com.galtanor.obfuscated.BuildingModel;
import com.galtanor.obfuscated.Cell;
import com.galtanor.obfuscated.EncryptedValue;
import com.galtanor.obfuscated.FingerprintMap;
import com.galtanor.obfuscated.Graph;
import com.galtanor.obfuscated.GridMap;
import com.galtanor.obfuscated.IBeaconId;
import com.galtanor.obfuscated.JsonReaderFactory;
import com.galtanor.obfuscated.JsonWriter;
import com.galtanor.obfuscated.MapFileUtils;
import com.galtanor.obfuscated.Node;
import com.galtanor.obfuscated.NodeCore;
import com.galtanor.obfuscated.NodeId;
import com.galtanor.obfuscated.NodeType;
import com.galtanor.obfuscated.NodeType2;
import com.galtanor.obfuscated.OperatingSystem;
import com.galtanor.obfuscated.Quantity;
import com.galtanor.obfuscated.RadioEntries;
import com.galtanor.obfuscated.RadioMapId;
import com.galtanor.obfuscated.RadioMapStorage;
import com.galtanor.obfuscated.RadioMapQuantity;
import com.galtanor.obfuscated.Wifi2p4GHzQuantity;
import com.galtanor.obfuscated.Wifi5GHz;
import com.galtanor.obfuscated.WifiId;
import com.galtanor.slutilities.buildinginfo.MapInfo;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.UniqueId;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the map files of the SDK stand-in server from its own small building
 * ({@code building.json}) with the SDK's own writers: the map file ({@code <slnrVersionId>.slr},
 * the building model written as JSON) and its binary radio map ({@code <slnrVersionId>.bin},
 * the model's radio entries written by the SDK's radio map storage). The building is one sub map whose nodes carry
 * their floor; the signal level of every transmitter at every node comes from the building's
 * signal model (log-distance path loss, a fixed loss per floor between them), and the levels below
 * its minimum are left out as not heard.
 */
final class StandInMapFiles {

    private StandInMapFiles() {
    }

    /** Writes the map files of the map (an entry of {@code maps.json}) into the directory. */
    static void write(JsonObject building, JsonObject map, File dir) throws IOException {
        BuildingModel model = toBuildingModel(building, map);
        File slr = new File(dir, map.get("slnrVersionId").getAsString() + ".slr");
        try (Writer out = new OutputStreamWriter(Files.newOutputStream(slr.toPath()), StandardCharsets.UTF_8)) {
            JsonWriter writer = new JsonReaderFactory().createWriter(out);
            model.write(writer);
            writer.close();
        }
        new RadioMapStorage().save(model.getMapData(), MapFileUtils.getBinaryRadioMapFile(slr));
    }

    static BuildingModel toBuildingModel(JsonObject building, JsonObject map) {
        MapInfo mapInfo = new MapInfo(building.get("name").getAsString(), building.get("dataDate").getAsString(),
                building.get("venueId").getAsString(), building.get("mapId").getAsString(),
                map.get("slnrVersionId").getAsString(), null, map.get("mapKey").getAsString());
        JsonObject origin = building.getAsJsonObject("origin");
        double floorHeight = building.get("floorHeight").getAsDouble();

        List<NodeCore> nodes = new ArrayList<>();
        List<Graph.Link> links = new ArrayList<>();
        for (JsonElement f : building.getAsJsonArray("floors")) {
            JsonObject floor = f.getAsJsonObject();
            int floorNr = floor.get("floorNr").getAsInt();
            for (JsonElement n : floor.getAsJsonArray("nodes")) {
                JsonObject node = n.getAsJsonObject();
                nodes.add(new NodeCore(new NodeId(node.get("id").getAsInt()), new FloorPoint3D(node.get("x").getAsDouble(),
                        node.get("y").getAsDouble(), (floorNr - 1) * floorHeight, new FloorNr(floorNr)), NodeType2.STANDARD));
            }
            for (JsonElement l : floor.getAsJsonArray("links")) {
                addLink(links, l.getAsJsonArray(), NodeType.STANDARD);
            }
        }
        for (JsonElement l : building.getAsJsonArray("elevators")) {
            addLink(links, l.getAsJsonArray(), NodeType.ELEVATOR);
        }
        Graph graph = new Graph(new UniqueId("main"), null, mapInfo,
                new GeoCoordinate2D(origin.get("latitude").getAsDouble(), origin.get("longitude").getAsDouble()),
                0.0, false, null, null, true, nodes, links);

        List<Graph> subMaps = new ArrayList<>();
        subMaps.add(graph);
        return new BuildingModel(mapInfo, null, null, subMaps, radioEntries(building, nodes));
    }

    private static void addLink(List<Graph.Link> links, JsonArray ends, NodeType type) {
        links.add(new Graph.Link(links.size() + 1, ends.get(0).getAsInt(), ends.get(1).getAsInt(), type));
    }

    /** The radios of the transmitters and, at every node, the level expected of each heard there. */
    private static RadioEntries radioEntries(JsonObject building, List<NodeCore> nodes) {
        JsonObject model = building.getAsJsonObject("signalModel");
        double exponent = model.get("pathLossExponent").getAsDouble();
        double floorLoss = model.get("floorLoss").getAsDouble();
        double std = model.get("std").getAsDouble();
        double minLevel = model.get("minLevel").getAsDouble();

        Map<BeaconIdentifier, Quantity> radios = new LinkedHashMap<>();
        List<JsonObject> transmitters = new ArrayList<>();
        for (JsonElement t : building.getAsJsonArray("transmitters")) {
            JsonObject transmitter = t.getAsJsonObject();
            Quantity quantity;
            if (transmitter.has("wifi")) {
                String bssid = transmitter.get("wifi").getAsString();
                quantity = transmitter.get("frequency").getAsInt() > 4900
                        ? new Wifi5GHz(new IBeaconId(bssid)) : new Wifi2p4GHzQuantity(new WifiId(bssid));
            } else {
                JsonObject ibeacon = transmitter.getAsJsonObject("ibeacon");
                quantity = new RadioMapQuantity(new RadioMapId(ibeacon.get("uuid").getAsString(),
                        ibeacon.get("major").getAsInt(), ibeacon.get("minor").getAsInt()));
            }
            radios.put(quantity.getIdentifier(), quantity);
            transmitters.add(transmitter);
        }
        List<BeaconIdentifier> ids = new ArrayList<>(radios.keySet());

        Map<Node, Cell> cells = new LinkedHashMap<>();
        for (NodeCore core : nodes) {
            FloorPoint3D p = core.getPosition();
            Map<BeaconIdentifier, EncryptedValue> signals = new LinkedHashMap<>();
            for (int i = 0; i < transmitters.size(); i++) {
                JsonObject t = transmitters.get(i);
                double atOneMetre = model.get(t.has("wifi") ? "wifiLevelAt1m" : "beaconLevelAt1m").getAsDouble();
                double distance = Math.max(1.0, Math.hypot(t.get("x").getAsDouble() - p.getX(), t.get("y").getAsDouble() - p.getY()));
                double level = atOneMetre - 10 * exponent * Math.log10(distance)
                        - floorLoss * Math.abs(t.get("floorNr").getAsInt() - p.getFloor().integerValue());
                if (level >= minLevel) {
                    signals.put(ids.get(i), GridMap.encode(level, std));
                }
            }
            Node node = new Node(core.getNodeId().getValue());
            cells.put(node, new Cell(node, cells.size(), 0.0, signals));
        }
        FingerprintMap fingerprintMap = new FingerprintMap();
        fingerprintMap.setEntries(radios);
        return new RadioEntries(cells, fingerprintMap);
    }
}
