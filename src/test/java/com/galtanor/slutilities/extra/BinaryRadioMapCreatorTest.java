/*
 * Builds a small building model in memory and writes it with the SDK's JSON writer into a
 * temporary .slr file. The converter's main then produces the binary radio map from it. The model
 * is read back from both the binary and the JSON forms and compared with the original. A second
 * test writes JSON by hand and expects the parser to reject a link whose end node does not exist.
 * tearDown resets RuntimeOptions to Android mode after each test.
 */
package com.galtanor.slutilities.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtanor.obfuscated.BeaconIdentifier;
import com.galtanor.obfuscated.BuildingModel;
import com.galtanor.obfuscated.BuildingModelParser;
import com.galtanor.obfuscated.Cell;
import com.galtanor.obfuscated.EncryptedValue;
import com.galtanor.obfuscated.FingerprintMap;
import com.galtanor.obfuscated.Graph;
import com.galtanor.obfuscated.GridMap;
import com.galtanor.obfuscated.JsonReaderFactory;
import com.galtanor.obfuscated.JsonWriter;
import com.galtanor.obfuscated.MapFileUtils;
import com.galtanor.obfuscated.MicelloMapTransformation;
import com.galtanor.obfuscated.MicelloTransformation;
import com.galtanor.obfuscated.Node;
import com.galtanor.obfuscated.NodeCore;
import com.galtanor.obfuscated.NodeId;
import com.galtanor.obfuscated.NodeType;
import com.galtanor.obfuscated.NodeType2;
import com.galtanor.obfuscated.OperatingSystem;
import com.galtanor.obfuscated.Quantity;
import com.galtanor.obfuscated.RadioEntries;
import com.galtanor.obfuscated.RadioMapBinarizer;
import com.galtanor.obfuscated.RadioMapId;
import com.galtanor.obfuscated.RadioMapQuantity;
import com.galtanor.obfuscated.RuntimeOptions;
import com.galtanor.obfuscated.Wifi2p4GHzQuantity;
import com.galtanor.obfuscated.WifiId;
import com.galtanor.slutilities.buildinginfo.MapInfo;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.UniqueId;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map file (.slr) written by the SDK's own writer, turned into its binary radio map by the
 * command-line tool, and read back both ways.
 */
public class BinaryRadioMapCreatorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // This runs after every test, including failed ones, so later tests start in Android mode
        // whatever mode the run left set.
        RuntimeOptions.setMode(RuntimeOptions.MODE_ANDROID);
    }

    private BuildingModel model() throws Exception {
        // key-1, the last argument, is the map key that the binary read must return through
        // getCurrentMap().
        MapInfo info = new MapInfo("Test mall", "2024-01-01", "venue-1", "map-1", "v7", null, "key-1");
        // Sub map main has three nodes. Nodes 1 and 2 are on floor 1, 12 apart along x, and node 3
        // is on floor 2 at node 2's x. Link 10 joins 1 to 2 as standard and link 11 joins 2 to 3
        // as an escalator.
        Graph graph = new Graph(new UniqueId("main"), "BUILDING", info, new GeoCoordinate2D(35.67, 139.76), 0.1, false,
                null, null, true,
                Arrays.asList(
                        new NodeCore(new NodeId(1), new FloorPoint3D(0, 0, 0, new FloorNr(1)), NodeType2.STANDARD),
                        new NodeCore(new NodeId(2), new FloorPoint3D(12, 0, 0, new FloorNr(1)), NodeType2.DOOR),
                        new NodeCore(new NodeId(3), new FloorPoint3D(12, 0, 4, new FloorNr(2)), NodeType2.STANDARD)),
                Arrays.asList(new Graph.Link(10, 1, 2, NodeType.STANDARD), new Graph.Link(11, 2, 3, NodeType.ESCALATOR)));

        WifiId wifi = new WifiId("aa:bb:cc:dd:ee:01");
        RadioMapId ibeacon = new RadioMapId("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 10, 7);
        // LinkedHashMap keeps the insertion order of the two radios, Wi-Fi then iBeacon, so
        // iterating the entries gives a fixed order.
        Map<BeaconIdentifier, Quantity> radios = new LinkedHashMap<>();
        radios.put(wifi, new Wifi2p4GHzQuantity(wifi, "Pixel", "Google", OperatingSystem.ANDROID));
        radios.put(ibeacon, new RadioMapQuantity(ibeacon, null, null, OperatingSystem.UNDEFINED));
        FingerprintMap fingerprints = new FingerprintMap();
        fingerprints.setEntries(radios);
        Map<Node, Cell> cells = new HashMap<>();
        // Node 1 hears both radios, at -48 and -80. Node 2 hears only the Wi-Fi, at -75, the value
        // the last assertion of the first test reads back.
        Map<BeaconIdentifier, EncryptedValue> atOne = new HashMap<>();
        atOne.put(wifi, GridMap.encode(-48, 3));
        atOne.put(ibeacon, GridMap.encode(-80, 5));
        cells.put(new Node(1), new Cell(new Node(1), 0, 1.0, atOne));
        Map<BeaconIdentifier, EncryptedValue> atTwo = new HashMap<>();
        atTwo.put(wifi, GridMap.encode(-75, 4));
        cells.put(new Node(2), new Cell(new Node(2), 1, 1.0, atTwo));
        // A Micello transform for floor 1; read back, it must equal the written one.
        MicelloTransformation floorOne = new MicelloTransformation(new FloorNr(1), 3, 1.5, 0.2,
                new GeoCoordinate2D(0.001, 0.002), new SLCoordinate2D(35.67, 139.76));
        // Its map ID, map-1, matches the MapInfo's map ID, and the floor 1 transformation is its
        // only entry.
        MicelloMapTransformation micello = new MicelloMapTransformation("map-1", 42,
                Collections.singletonMap(new FloorNr(1), floorOne));
        // Combines the info, the transformation, the single graph and the radio entries built
        // above into the model that both reads must reproduce.
        return new BuildingModel(info, null, micello, Arrays.asList(graph), new RadioEntries(cells, fingerprints));
    }

    private File write(BuildingModel model) throws Exception {
        // newFile fails when the name already exists in the folder, so write can be called only
        // once per test.
        File file = folder.newFile("v7.slr");
        try (Writer out = new FileWriter(file)) {
            // The JSON writer is closed inside the try, before the FileWriter it wraps is closed.
            JsonWriter writer = new JsonReaderFactory().createWriter(out);
            model.write(writer);
            writer.close();
        }
        return file;
    }

    @Test
    public void mapFileAndItsBinaryRadioMapAreReadBack() throws Exception {
        BuildingModel model = model();
        File slr = write(model);

        // A second argument runs the tool in command-line mode.
        BinaryRadioMapCreator.CreateBinaryFile.main(new String[] {slr.getPath(), "cli"});

        // MapFileUtils derives the binary file's location from the .slr path, and that file must
        // exist after the tool runs.
        assertTrue(MapFileUtils.getBinaryRadioMapFile(slr).isFile());
        RadioMapBinarizer binarizer = new RadioMapBinarizer();
        // The one-argument read is checked against the JSON read selected by false. Both must
        // equal the model that was written, so neither format loses data.
        BuildingModel fromBinary = binarizer.readBuildingModel(slr);
        BuildingModel fromJson = binarizer.readBuildingModel(slr, false);
        assertEquals(model, fromJson);
        assertEquals(fromJson, fromBinary);
        // The radio entries read on their own must equal the model's map data.
        assertEquals(model.getMapData(), binarizer.readRadioEntries(slr));
        assertEquals("key-1", fromBinary.getCurrentMap().getMapKey());

        // The read map knows its sub map and the levels of its cells.
        Graph subMap = fromBinary.getSubMap(new UniqueId("main"));
        // Link 11 was written as an escalator, so the graph read back must report that type for
        // it.
        assertEquals(NodeType.ESCALATOR, subMap.getLinkType(new com.galtanor.obfuscated.LinkId(11)));
        // Node 2's Wi-Fi reading was encoded from -75, and the sub map's radio map returns it as
        // the double -75.0.
        assertEquals(-75.0, subMap.getRadioMap().getEntries(new Node(2)).get(new WifiId("aa:bb:cc:dd:ee:01")), 0.0);
    }

    @Test
    public void linkToAnUnknownNodeIsRejected() throws Exception {
        // The JSON is written by hand so that the link can point to node 9, which does not exist
        // because the nodes list holds only node 1.
        File slr = folder.newFile("bad.slr");
        try (Writer out = new FileWriter(slr)) {
            out.write("{\"mapInfo\": {\"name\": \"m\", \"dataDate\": \"d\", \"venueId\": \"v\", \"mapId\": \"m\","
                    + " \"mapVersionId\": \"1\"}, \"subMaps\": [{\"subMapId\": \"s\", \"origin\": {\"latitude\": 1,"
                    + " \"longitude\": 2}, \"nodes\": [{\"nodeId\": 1, \"position\": {\"x\": 0, \"y\": 0, \"floorNr\": 1},"
                    + " \"type\": \"STANDARD\"}], \"links\": [{\"linkId\": 1, \"from\": 1, \"to\": 9}]}]}");
        }
        // parse must throw SLJsonProcessingException with a message that mentions the unknown
        // node. Reaching fail() means the link was accepted.
        try {
            new BuildingModelParser().parse(slr);
            fail();
        } catch (SLJsonProcessingException e) {
            assertTrue(e.getMessage().contains("unknown node"));
        }
    }
}
