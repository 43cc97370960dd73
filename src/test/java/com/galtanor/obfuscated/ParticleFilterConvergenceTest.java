/*
 * Builds an eleven-node straight corridor and a Wi-Fi radio map for it, creates a navigation
 * filter from settings read from JSON, and feeds it thirty scans taken one second apart at one
 * node's position. One formula gives the signal levels both for the map cells and for the scans,
 * so the scans best match node 7's fingerprint. The listener records every reported position and
 * confirmation. The test then checks that the last report is confirmed and lies on the corridor
 * within one node spacing of the target.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galtanor.slutilities.buildinginfo.MapInfo;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLMotionType;
import com.galtanor.slutilities.type.UniqueId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The particle filter that the navigation filter factory builds, fed Wi-Fi scans that match the
 * fingerprint of one node of a small radio map, reports positions that converge on that node.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticleFilterConvergenceTest {

    /**
     * The nodes are 3 m apart along x, from 0 to 30. The six access points sit every 6 m on the
     * same line, at every second node.
     */
    private static final int NODES = 11;
    private static final double SPACING = 3.0;
    private static final double[] AP_X = {0.0, 6.0, 12.0, 18.0, 24.0, 30.0};
    private static final int TARGET_NODE = 7;

    /**
     * The level falls by 1.5 per metre from -40 at the access point. For example, access point 1
     * at x=6 seen from node 7 at x=21 gives -40 - 1.5*15 = -62.5.
     */
    private static double level(int ap, double x) {
        return -40.0 - 1.5 * Math.abs(x - AP_X[ap]);
    }

    /**
     * Each node is linked to the one before it, which makes a single chain 0-1-...-10 with link
     * ids 1 to 10, all on floor 0.
     */
    private static Graph corridor() {
        FloorNr floor = new FloorNr(0);
        List<NodeCore> nodes = new ArrayList<>();
        List<Graph.Link> links = new ArrayList<>();
        for (int i = 0; i < NODES; i++) {
            nodes.add(new NodeCore(new NodeId(i), new FloorPoint3D(i * SPACING, 0.0, 0.0, floor), NodeType2.STANDARD));
            if (i > 0) {
                links.add(new Graph.Link(i, i - 1, i, NodeType.STANDARD));
            }
        }
        return new Graph(new UniqueId("corridor"), "FLOOR", new MapInfo("test", "2026-01-01", "venue", "map", "v1", "1"),
                new GeoCoordinate2D(35.671, 139.765), 0.0, false, null, null, true, nodes, links);
    }

    private static RadioEntries radioMap() {
        FingerprintMap fingerprints = new FingerprintMap();
        for (int ap = 0; ap < AP_X.length; ap++) {
            // The index is appended as a single digit, so the BSSIDs keep their form only while
            // there are at most ten access points.
            WifiId id = new WifiId("00:11:22:33:44:0" + ap);
            fingerprints.getEntries().put(id, new Wifi2p4GHzQuantity(id, "model", "maker", OperatingSystem.ANDROID));
        }
        Map<Node, Cell> cells = new LinkedHashMap<>();
        for (int i = 0; i < NODES; i++) {
            Map<BeaconIdentifier, EncryptedValue> levels = new LinkedHashMap<>();
            for (int ap = 0; ap < AP_X.length; ap++) {
                // A new WifiId is built here that equals the one in the fingerprint map, so
                // matching the two relies on WifiId equality, not on identity.
                levels.put(new WifiId("00:11:22:33:44:0" + ap), GridMap.encode(level(ap, i * SPACING), 3.0));
            }
            cells.put(new Node(i), new Cell(new Node(i), i, 0.0, levels));
        }
        return new RadioEntries(cells, fingerprints);
    }

    private static WifiScanResult scanAt(double x, long second) {
        List<WifiScanEntry> entries = new ArrayList<>();
        for (int ap = 0; ap < AP_X.length; ap++) {
            // Levels are rounded to whole numbers as a scan reports them. From the target node,
            // access point 1 gives -62.5, which Math.round turns into -62.
            entries.add(new WifiScanEntry("00:11:22:33:44:0" + ap, (int) Math.round(level(ap, x)), 2437));
        }
        // Both the millisecond wall time and the nanosecond time grow by exactly one second per
        // scan from fixed starting values.
        return new WifiScanResult(new LogRecordTime(1_700_000_000_000L + second * 1000L, second * 1_000_000_000L), entries);
    }

    @Test
    public void convergesOnTheNodeWhoseFingerprintTheScansMatch() throws Exception {
        Graph graph = corridor();
        // The building model is built from the same graph and radio map before the filter is
        // created, and the test keeps no reference to it.
        new BuildingModel(new MapInfo("test", "2026-01-01", "venue", "map", "v1", "1"), null, null,
                Collections.singletonList(graph), radioMap());
        // Settings as a settings file gives them, with a seed so that the run can be repeated.
        NavigationSettings settings = new NavigationSettings();
        // Only the seed is set, so every other setting keeps its default and the run repeats
        // exactly.
        JsonReader reader = new JsonReaderFactory().createReader("{\"seed\": 11}");
        reader.nextToken();
        settings.readFrom(reader);
        NavFilter filter = new NavFilterFactory(false, OperatingSystem.ANDROID)
                .create(NavFilterModule.ORIGINAL, graph, false, settings);
        final List<SLCoordinate3D> positions = new ArrayList<>();
        final List<LocationConfirmation> confirmations = new ArrayList<>();
        filter.setListener(new NavFilterListener() {
            public void onStepLength(double stepLength) { }
            public void onHeading(double headingInRads, SLHeadingStatus orientationType) { }
            public void onPosition(SLCoordinate3D position, double uncertainty, LocationConfirmation confirmation,
                                   PositioningSource cause) {
                positions.add(position);
                confirmations.add(confirmation);
            }
            public void onMotion(SLMotionType motionType) { }
        });
        // The filter is started before any measurement is fed to it.
        filter.start();

        // The target is 7 * 3 = 21 m along x.
        double target = TARGET_NODE * SPACING;
        for (long second = 1; second <= 30; second++) {
            filter.onMeasurement(scanAt(target, second));
        }

        // The reported, confirmed position lies within one node spacing of the fingerprint's node.
        assertEquals(LocationConfirmation.CONFIRMED, confirmations.get(confirmations.size() - 1));
        assertNotNull(filter.getPosition());
        // The last reported position is converted back to map coordinates. Its x must lie within 3
        // m of 21, and its y within 0.5 m of the corridor line at 0.
        FloorPoint3D last = graph.toMapPoint(positions.get(positions.size() - 1));
        assertEquals(target, last.getX(), SPACING);
        assertEquals(0.0, last.getY(), 0.5);
    }
}
