/*
 * Builds a nine-node graph over three floors from fields that collect nodes and links. It then
 * asks the path finder, and a listener registrar that loads sub-maps, for shortest paths between
 * points given in map coordinates. The points need not lie on nodes, and the expected lengths show
 * how those points are measured: from where they meet their corridor, with stairs counting their
 * height difference.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.galtanor.slutilities.ListenerRegistrar;
import com.galtanor.slutilities.buildinginfo.MapInfo;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLPath;
import com.galtanor.slutilities.type.UndefinedLocationSource;
import com.galtanor.slutilities.type.UniqueId;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Shortest paths on a small two-corridor graph: floor 1 has a short corridor (nodes 1-2-3) and a
 * long detour (1-4-5-3); stairs from node 2 lead to floor 2; floor 3 has its own corridor that
 * nothing joins to the others.
 */
public class PathFinderTest {

    /**
     * setUp fills these lists for each test, and the last test reuses them to build a second
     * graph.
     */
    private Graph graph;
    private final List<NodeCore> nodes = new ArrayList<>();
    private final List<Graph.Link> links = new ArrayList<>();

    private void node(int id, double x, double y, int floor) {
        // z rises 4 m per floor from floor 1: floor 1 is at 0, floor 2 at 4 and floor 3 at 8,
        // which gives the stair link its 4 m length.
        nodes.add(new NodeCore(new NodeId(id), new FloorPoint3D(x, y, 4.0 * (floor - 1), new FloorNr(floor)),
                NodeType2.STANDARD));
    }

    private void link(int id, int from, int to, NodeType type) {
        links.add(new Graph.Link(id, from, to, type));
    }

    @Before
    public void setUp() {
        node(1, 0, 0, 1);
        node(2, 10, 0, 1);
        node(3, 20, 0, 1);
        node(4, 0, 20, 1);
        node(5, 20, 20, 1);
        node(6, 10, 0, 2);
        node(7, 10, 15, 2);
        node(8, 0, 0, 3);
        node(9, 10, 0, 3);
        link(1, 1, 2, NodeType.STANDARD);
        link(2, 2, 3, NodeType.STANDARD);
        link(3, 1, 4, NodeType.STANDARD);
        link(4, 4, 5, NodeType.STANDARD);
        link(5, 5, 3, NodeType.STANDARD);
        // The only link between floors. It runs from node 2 to node 6, which lies straight above
        // it at the same x and y, so the stairs are 4 m long.
        link(6, 2, 6, NodeType.STAIRS);
        link(7, 6, 7, NodeType.STANDARD);
        // Floor 3's corridor 8-9 has no link to any other floor.
        link(8, 8, 9, NodeType.STANDARD);
        MapInfo info = new MapInfo("test", "2024-01-01", "venue", "map", "v1", null);
        graph = new Graph(new UniqueId("main"), "BUILDING", info, new GeoCoordinate2D(35.0, 139.0), 0.0, false,
                null, null, true, nodes, links);
    }

    private SLCoordinate3D at(double x, double y, int floor) {
        // z is passed as 0 whatever the floor, so only the floor number places the point
        // vertically.
        return graph.toCoordinate(new FloorPoint3D(x, y, 0, new FloorNr(floor)));
    }

    @Test
    public void shortestPathTakesTheShortCorridorAndTheStairs() throws Exception {
        PathFinder finder = new PathFinder(graph);

        // (1,1) is 1 m off link 1-2 and (19,-1) is 1 m off link 2-3. These side offsets are not
        // added to the length.
        SLPath corridor = finder.findPath(at(1, 1, 1), at(19, -1, 1));
        assertNotNull(corridor);
        // Along the short corridor from x=1 to x=19, not round the 60 m detour.
        assertEquals(18.0, corridor.getPathLength(), 1e-6);
        // Start and end put on their corridors, and the node between them.
        assertEquals(3, corridor.getPathNodes().size());
        assertEquals(at(10, 0, 1).getLongitude(), corridor.getPathNodes().get(1).getLongitude(), 1e-9);

        SLPath upstairs = finder.findPath(at(0, 0, 1), at(10, 15, 2));
        assertNotNull(upstairs);
        // 10 m to the stairs, 4 m up them, 15 m along the corridor of floor 2.
        assertEquals(29.0, upstairs.getPathLength(), 1e-6);
        // The last path node carries floor 2, the floor of the destination.
        assertEquals(new FloorNr(2), upstairs.getPathNodes().get(upstairs.getPathNodes().size() - 1).getFloorNr());
    }

    @Test
    public void floorsThatNothingJoinsHaveNoPath() throws Exception {
        // (5,0) on floor 3 lies on the 8-9 corridor, but no link reaches that floor, so findPath
        // returns null instead of throwing.
        assertNull(new PathFinder(graph).findPath(at(0, 0, 1), at(5, 0, 3)));
    }

    @Test
    public void aPathAfterAnotherSubMapIsLoadedIsFoundOnThatSubMap() throws Exception {
        // the same floors without the short corridor
        Graph detourOnly = new Graph(new UniqueId("detour"), "BUILDING", graph.getMapInfo(),
                new GeoCoordinate2D(35.0, 139.0), 0.0, false, null, null, true, nodes, links.subList(2, links.size()));
        // The registrar gets null as its first argument, default settings and an undefined
        // location source. Each loadSubMap call takes a graph together with the filter factory.
        ListenerRegistrar session = new ListenerRegistrar(null, new NavigationSettings(), false,
                new UndefinedLocationSource());
        NavFilterFactory filters = new NavFilterFactory(false, OperatingSystem.ANDROID);
        session.loadSubMap(graph, filters);
        assertEquals(18.0, session.findPath(at(1, 1, 1), at(19, -1, 1)).getPathLength(), 1e-6);

        // Loading a second sub-map makes later path queries use it, so the same query now has to
        // take the detour.
        session.loadSubMap(detourOnly, filters);
        // 19 m up the side corridor, 20 m across and 20 m down to the end
        assertEquals(59.0, session.findPath(at(1, 1, 1), at(19, -1, 1)).getPathLength(), 1e-6);
    }
}
