/*
 * Finds shortest paths with Dijkstra's algorithm over the graph's nodes plus two extra places, the
 * strings "start" and "end". snap first puts each coordinate on a link or node of its floor.
 * neighbours then joins "start" to the ends of its link, nodes to each other through graph
 * candidates, and nodes to "end" through the end point's link. The search stops once "end" is
 * settled, and the previous map is walked back to list the turning points, part lengths and
 * headings.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * Shortest walking paths on a sub map's graph. The two end points are put on the nearest link of
 * their floor; the path runs along the links (stairs, escalators and elevators included) and is
 * given as the points where it turns, with the length and heading of each part.
 */
public class PathFinder {

    private final Graph graph;

    public PathFinder(Graph graph) {
        this.graph = graph;
    }

    /**
     * A point put on the graph: the link it is on (null when it is at a node without links), its
     * offset and its point.
     */
    private static class Snap {
        /**
         * The offset is the distance from the link's start node; node is set only when link is
         * null.
         */
        Candidate link;
        double offset;
        Node node;
        FloorPoint3D point;
    }

    /**
     * The shortest path from start to end.
     *
     * @return the path, or null when no links connect the two points (e.g. floors that no stairs,
     *         escalator or elevator join)
     * @throws SLIndoorLocationException when a point is on a floor that has no part of the graph
     */
    public SLPath findPath(SLCoordinate3D start, SLCoordinate3D end) throws SLIndoorLocationException {
        Snap from = snap(start);
        Snap to = snap(end);

        // Dijkstra over the nodes plus the two end points ("start", "end").
        final Map<Object, Double> distance = new HashMap<>();
        Map<Object, Object> previous = new HashMap<>();
        Set<Object> done = new HashSet<>();
        // Each entry pairs a key with its distance at the time it was queued. Older entries for
        // the same key stay in the queue and are skipped below.
        PriorityQueue<Object[]> queue = new PriorityQueue<>(11, (a, b) -> Double.compare((Double) a[1], (Double) b[1]));
        distance.put("start", 0.0);
        queue.add(new Object[] {"start", 0.0});
        while (!queue.isEmpty()) {
            Object[] head = queue.poll();
            Object key = head[0];
            if (!done.add(key)) {
                continue;
            }
            // Once "end" is polled its distance is final, so neighbours is never called for "end".
            if ("end".equals(key)) {
                break;
            }
            for (Map.Entry<Object, Double> step : neighbours(key, from, to).entrySet()) {
                // distance always holds the polled key, since a key is queued only after its
                // distance is stored.
                double d = distance.get(key) + step.getValue();
                Double known = distance.get(step.getKey());
                if (known == null || d < known) {
                    distance.put(step.getKey(), d);
                    previous.put(step.getKey(), key);
                    queue.add(new Object[] {step.getKey(), d});
                }
            }
        }
        if (!distance.containsKey("end")) {
            return null;
        }

        List<Object> keys = new ArrayList<>();
        // "start" has no previous entry, so the walk stops there.
        for (Object key = "end"; key != null; key = previous.get(key)) {
            keys.add(key);
        }
        Collections.reverse(keys);
        List<SLCoordinate3D> nodes = new ArrayList<>();
        List<Double> lengths = new ArrayList<>();
        List<Double> headings = new ArrayList<>();
        FloorPoint3D last = null;
        double lastDistance = 0;
        for (Object key : keys) {
            FloorPoint3D point = "start".equals(key) ? from.point : "end".equals(key) ? to.point : graph.getNodes().get(key);
            double d = distance.get(key);
            if (last != null) {
                // Part lengths are differences of path distances. For example, start at 0, a node
                // at 3.0 and end at 7.5 give parts of 3.0 and 4.5.
                lengths.add(d - lastDistance);
                headings.add(headingOf(last, point));
            }
            nodes.add(graph.toCoordinate(point));
            last = point;
            lastDistance = d;
        }
        return new SLPath(nodes, distance.get("end"), lengths, headings);
    }

    /**
     * The places one step away from a place (a node, "start" or "end") with the distance to each.
     */
    private Map<Object, Double> neighbours(Object key, Snap from, Snap to) {
        Map<Object, Double> result = new HashMap<>();
        if ("start".equals(key)) {
            addSnapLinks(result, from);
            if (from.link != null && to.link != null && from.link.getNode().equals(to.link.getNode())) {
                // Points on links with the same getNode() connect directly, e.g. offsets 2.0 and
                // 5.0 give a distance of 3.0.
                result.put("end", Math.abs(from.offset - to.offset));
            } else if (from.link == null && to.link == null && from.node.equals(to.node)) {
                result.put("end", 0.0);
            }
            return result;
        }
        // Any other key is a Node, because "end" is never expanded.
        Node node = (Node) key;
        for (Candidate link : graph.getCandidates(node, 0)) {
            put(result, link.getOther(node), link.getLength());
        }
        // The end point is reached from the nodes of the link it is on.
        if (to.link != null) {
            if (to.link.getStart().equals(node)) {
                // From the link's start node the end point lies offset away, and from its end node
                // length minus offset away. For example, length 10 and offset 4 give 4 and 6.
                put(result, "end", to.offset);
            }
            if (to.link.getEnd().equals(node)) {
                put(result, "end", to.link.getLength() - to.offset);
            }
        } else if (to.node.equals(node)) {
            put(result, "end", 0.0);
        }
        return result;
    }

    private static void addSnapLinks(Map<Object, Double> result, Snap snap) {
        if (snap.link == null) {
            put(result, snap.node, 0.0);
            return;
        }
        put(result, snap.link.getStart(), snap.offset);
        put(result, snap.link.getEnd(), snap.link.getLength() - snap.offset);
    }

    /**
     * Keeps the shorter distance when two links join the same pair of places.
     */
    private static void put(Map<Object, Double> result, Object key, double d) {
        Double known = result.get(key);
        if (known == null || d < known) {
            result.put(key, d);
        }
    }

    /**
     * Puts the coordinate on the nearest link that lies on its floor (both nodes on it), or on the
     * nearest node of the floor when no link does.
     */
    private Snap snap(SLCoordinate3D coordinate) throws SLIndoorLocationException {
        FloorNr floor = coordinate.getFloorNr();
        FloorPoint3D p = graph.toMapPoint(coordinate);
        Snap best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Graph.Link l : graph.getLinks()) {
            Candidate link = graph.getSegment(new LinkId(l.id));
            FloorPoint3D a = graph.getNodes().get(link.getStart());
            FloorPoint3D b = graph.getNodes().get(link.getEnd());
            // Links with a node on another floor, such as stairs or elevators between floors, are
            // never snap targets.
            if (!floor.equals(a.getFloor()) || !floor.equals(b.getFloor())) {
                continue;
            }
            double d = link.distanceTo(p);
            // Only a strictly smaller distance replaces the best, so among equally near links the
            // first one listed wins.
            if (d < bestDistance) {
                bestDistance = d;
                best = new Snap();
                best.link = link;
                best.offset = offsetOf(link, a, b, p);
                best.point = link.getPointAt(best.offset);
            }
        }
        if (best == null) {
            for (Map.Entry<Node, FloorPoint3D> e : graph.getNodes().entrySet()) {
                if (floor.equals(e.getValue().getFloor()) && e.getValue().distanceTo(p) < bestDistance) {
                    bestDistance = e.getValue().distanceTo(p);
                    best = new Snap();
                    best.node = e.getKey();
                    best.point = e.getValue();
                }
            }
        }
        // Reached only when the floor has neither a link nor a node.
        if (best == null) {
            throw new SLIndoorLocationException("No walkable path on floor " + floor);
        }
        return best;
    }

    /**
     * The offset along the link of the point of it nearest to p.
     */
    private static double offsetOf(Candidate link, FloorPoint3D a, FloorPoint3D b, FloorPoint3D p) {
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        double lengthSquared = dx * dx + dy * dy;
        // t is the projection of p onto the segment as a fraction of its length, using x and y
        // only; a zero-length segment gives 0.
        double t = lengthSquared == 0 ? 0 : ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / lengthSquared;
        // Clamping keeps the offset on the link. For example, a at (0,0), b at (10,0) and p at
        // (3,4) give t = 0.3, and a point past b gives the full length.
        return Math.max(0, Math.min(1, t)) * link.getLength();
    }

    /**
     * The absolute heading from one point to the next (0 for a vertical part, e.g. an elevator).
     */
    private double headingOf(FloorPoint3D a, FloorPoint3D b) {
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        if (dx == 0 && dy == 0) {
            return 0;
        }
        // Turns the math angle into one measured clockwise from +y before the map rotation is
        // added. For example, dx 0, dy 1 gives 0, and dx 1, dy 0 gives pi/2.
        return ArrayMath.normalizeAngle(Math.PI / 2 - Math.atan2(dy, dx) + graph.getRotation());
    }
}
