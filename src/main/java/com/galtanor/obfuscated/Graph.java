/*
 * Builds three lookup tables from the node and link lists: nodes to points, link ids to Candidate
 * objects, and nodes to the links touching them, each seen from that node. Later queries only read
 * these tables. A caller moves a position by changing its offset and then calling findNode,
 * moveTo, attach, resetLink or place, which write the position's derived node and point back. Link
 * headings are computed once in the constructor, using the map rotation. Geographic conversions go
 * through GeometryUtils with the stored origin and rotation. The radio map and the default
 * coordinate are the only fields that change after construction.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.buildinginfo.MapInfo;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.MapPosEstimate;
import com.galtanor.slutilities.type.Point2D;
import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.UniqueId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The walkable-path graph of one sub map: its nodes (points in the map's local frame, metres, x
 * east and y north before the map's rotation, z the height) and the links between them, each of a
 * {@link NodeType}. Positions on it are {@link EdgePosition}s (a link and an offset from the
 * link's start node). It converts between the local frame and geographic coordinates, moves
 * positions along links and across nodes, and estimates a position from a particle set.
 *
 * <p>Headings are absolute, in radians clockwise from north, like step headings.</p>
 */
public class Graph implements LinkMatcher {

    /**
     * A link as stored in the map file: its id, its end nodes and its type.
     */
    public static class Link {
        public final int id;
        public final int from;
        public final int to;
        public final NodeType type;

        public Link(int id, int from, int to, NodeType type) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
        }

        /**
         * Compares all four fields, so two links with the same id but different ends or types are
         * not equal; Graph.equals compares link lists this way.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Link)) {
                return false;
            }
            Link other = (Link) obj;
            return id == other.id && from == other.from && to == other.to && type == other.type;
        }

        @Override
        public int hashCode() {
            // Mixes the same four fields that equals compares, so equal links hash alike.
            return ((id * 31 + from) * 31 + to) * 31 + type.hashCode();
        }
    }

    private final UniqueId id;
    private final String type;
    private final MapInfo mapInfo;
    private final GeoCoordinate2D origin;
    /** Counter-clockwise rotation (radians) from the east/north frame to the local frame. */
    private final double rotation;
    private final boolean gyroOnly;
    private final UniqueId previous;
    private final UniqueId next;
    private final boolean singleSubMap;
    private final List<NodeCore> nodeCores;
    private final List<Link> linkList;

    /**
     * Node to its point, in the order of the node list; getPositions walks the nodes in this
     * order.
     */
    private final Map<Node, FloorPoint3D> nodes = new LinkedHashMap<>();
    /**
     * Every link's Candidate, built in the constructor and looked up everywhere by a position's
     * link id; empty for a lightweight map.
     */
    private final Map<LinkId, Candidate> links = new LinkedHashMap<>();
    /**
     * For each node, the links touching it, each turned by Candidate.from to be seen from that
     * node. Every node has an entry, possibly empty, and a self-loop is listed once.
     */
    private final Map<Node, List<Candidate>> linksAtNode = new LinkedHashMap<>();
    /**
     * The distinct floors of the nodes, in TreeSet order; nodes without a floor add none.
     */
    private final List<FloorNr> floors;
    private RadioMap radioMap;
    /**
     * Starts as the origin; only setPosition changes it.
     */
    private GeoCoordinate2D defaultCoordinate;

    /**
     * @param id           the id of the sub map
     * @param type         the kind of sub map (as named in the map file)
     * @param mapInfo      the map this sub map belongs to
     * @param origin       the geographic point of the local frame's origin
     * @param rotation     counter-clockwise rotation (radians) from east/north to the local frame
     * @param gyroOnly     whether headings on this sub map must come from the gyroscope alone
     * @param previous     the sub map before this one, or null
     * @param next         the sub map after this one, or null
     * @param singleSubMap whether this is the only sub map of its building
     * @param nodeCores    the nodes
     * @param linkList     the links between them
     * @throws IllegalArgumentException when a link names a node that the sub map does not have
     */
    public Graph(UniqueId id, String type, MapInfo mapInfo, GeoCoordinate2D origin, double rotation, boolean gyroOnly,
                 UniqueId previous, UniqueId next, boolean singleSubMap, List<NodeCore> nodeCores, List<Link> linkList) {
        this.id = id;
        this.type = type;
        this.mapInfo = mapInfo;
        this.origin = new GeoCoordinate2D(origin);
        this.rotation = rotation;
        this.gyroOnly = gyroOnly;
        this.previous = previous;
        this.next = next;
        this.singleSubMap = singleSubMap;
        // Copied, so later changes to the caller's lists do not reach the graph; the elements
        // themselves are shared.
        this.nodeCores = new ArrayList<>(nodeCores);
        this.linkList = new ArrayList<>(linkList);
        this.defaultCoordinate = this.origin;

        TreeSet<FloorNr> floorSet = new TreeSet<>();
        for (NodeCore core : nodeCores) {
            Node node = new Node(core.getNodeId().getValue());
            nodes.put(node, core.getPosition());
            linksAtNode.put(node, new ArrayList<Candidate>());
            if (core.getPosition().getFloor() != null) {
                floorSet.add(core.getPosition().getFloor());
            }
        }
        // Turned into a list so getFloors can hand out the floors lowest first.
        this.floors = new ArrayList<>(floorSet);
        for (Link link : linkList) {
            // Links find their nodes by building new Node objects from the ids, so these lookups
            // depend on Node equality by id.
            Node start = new Node(link.from);
            Node end = new Node(link.to);
            FloorPoint3D startPoint = nodes.get(start);
            FloorPoint3D endPoint = nodes.get(end);
            // A link naming a missing node stops construction: the exception leaves the
            // constructor, so no half-built graph is returned.
            if (startPoint == null || endPoint == null) {
                throw new IllegalArgumentException("Link " + link.id + " names an unknown node");
            }
            // The absolute heading from start to end (see toHeading). Example with rotation 0: a
            // link running along +x gets pi/2 (east), one along +y gets 0 (north).
            double heading = toHeading(endPoint.getX() - startPoint.getX(), endPoint.getY() - startPoint.getY());
            // The last argument is the node the link is seen from, here its start; the linksAtNode
            // entries are re-seen from each end.
            Candidate candidate = new Candidate(new LinkId(link.id), link.type, start, startPoint, end, endPoint,
                    heading, start);
            links.put(candidate.getNode(), candidate);
            linksAtNode.get(start).add(candidate.from(start));
            // A link whose two ends are the same node is recorded once at that node, not twice.
            if (!end.equals(start)) {
                linksAtNode.get(end).add(candidate.from(end));
            }
        }
    }

    /**
     * Sets the radio map of this sub map (made from the building's radio entries).
     */
    void setRadioMap(RadioMap radioMap) {
        this.radioMap = radioMap;
    }

    /**
     * The radio map of this sub map, or null when the map has no radio data.
     */
    public RadioMap getRadioMap() {
        return radioMap;
    }

    public UniqueId getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * The graph is the sub map; it describes itself (id and type).
     */
    public Graph getSubMap() {
        return this;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public GeoCoordinate2D getOrigin() {
        return origin;
    }

    public double getRotation() {
        return rotation;
    }

    public UniqueId getPrevious() {
        return previous;
    }

    public UniqueId getNext() {
        return next;
    }

    public boolean hasPrevious() {
        return previous != null;
    }

    public boolean hasNext() {
        return next != null;
    }

    public boolean isSingleSubMap() {
        return singleSubMap;
    }

    /**
     * A lightweight map has no walkable links, only places (positions are not moved along a
     * graph).
     */
    public boolean isLightweight() {
        return links.isEmpty();
    }

    /**
     * Whether there is radio data to position with.
     */
    public boolean hasMapData() {
        // Also false when a radio map is set but has no cells.
        return radioMap != null && !radioMap.getData().getCells().isEmpty();
    }

    public List<NodeCore> getNodeCores() {
        return Collections.unmodifiableList(nodeCores);
    }

    public List<Link> getLinks() {
        return Collections.unmodifiableList(linkList);
    }

    /**
     * The nodes of the graph with their points.
     */
    public Map<Node, FloorPoint3D> getNodes() {
        return Collections.unmodifiableMap(nodes);
    }

    /**
     * The floors that the graph's nodes are on, lowest first.
     */
    public List<FloorNr> getFloors() {
        return Collections.unmodifiableList(floors);
    }

    /**
     * The extent of the graph's nodes in the local frame.
     */
    public MapGeometry getMapGeometry() {
        // An empty graph reports zero extent, instead of differences between the infinite starting
        // values.
        if (nodes.isEmpty()) {
            return new MapGeometry(0, 0, 0);
        }
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
        for (FloorPoint3D p : nodes.values()) {
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            minY = Math.min(minY, p.getY());
            maxY = Math.max(maxY, p.getY());
            minZ = Math.min(minZ, p.getZ());
            maxZ = Math.max(maxZ, p.getZ());
        }
        // Width, depth and height of the nodes' bounding box; it says nothing about where the box
        // lies.
        return new MapGeometry(maxX - minX, maxY - minY, maxZ - minZ);
    }

    //// COORDINATES AND HEADINGS

    /**
     * The absolute heading of a direction (dx, dy) of the local frame.
     */
    private double toHeading(double dx, double dy) {
        // atan2 gives the counter-clockwise angle from the local x axis. pi/2 minus it turns that
        // into a clockwise angle from the local y axis, and adding rotation undoes the frame's
        // rotation to reach north. Example with rotation 0: direction (1, 0) gives pi/2 (east) and
        // (0, 1) gives 0 (north).
        return ArrayMath.normalizeAngle(Math.PI / 2 - Math.atan2(dy, dx) + rotation);
    }

    /**
     * The angle in the local frame (counter-clockwise from its x axis) of an absolute heading, on
     * the given floor (all floors of a sub map share its frame).
     */
    public double toMapHeading(double heading, FloorNr floorNr) {
        // The toHeading formula solved for the local angle. The floor takes no part, since every
        // floor shares the rotation. Example: rotation 0 and heading 0 (north) give pi/2, the
        // local y axis.
        return ArrayMath.normalizeAngle(Math.PI / 2 - heading + rotation);
    }

    /**
     * The angle in the local frame of an absolute heading, at the given position.
     */
    public double toMapHeading(double heading, EdgePosition position) {
        // A null point (an unknown link and no node) still works, because the floor is ignored.
        FloorPoint3D point = pointOf(position);
        return toMapHeading(heading, point == null ? null : point.getFloor());
    }

    /**
     * The point of the local frame (height 0) at the given coordinate.
     */
    public FloorPoint3D toMapPoint(SLCoordinate3D coordinate) {
        // Uses scale 1, so local units are metres; the height is 0 whatever the coordinate's
        // altitude.
        Point2D p = GeometryUtils.project(coordinate, origin, rotation, 1);
        return new FloorPoint3D(p.getX(), p.getY(), 0, coordinate.getFloorNr());
    }

    /**
     * The coordinate of a point of the local frame.
     */
    public SLCoordinate3D toCoordinate(FloorPoint3D point) {
        return new SLCoordinate3D(GeometryUtils.unproject(new Point2D(point.getX(), point.getY()), origin, rotation, 1),
                point.getFloor());
    }

    /**
     * The coordinate a position starts from when nothing else is known: the one last set with
     * {@link #setPosition}, else the origin of the map.
     */
    public GeoCoordinate2D getDefaultCoordinate() {
        return defaultCoordinate;
    }

    /**
     * Makes the given coordinate the default one.
     *
     * @throws SLIndoorLocationException when the coordinate is on a floor the map does not have
     */
    public void setPosition(SLCoordinate3D position) throws SLIndoorLocationException {
        if (position == null || !floors.contains(position.getFloorNr())) {
            throw new SLIndoorLocationException("Position is not on a floor of the map: " + position);
        }
        // Only latitude and longitude are kept; the floor was needed just for the check.
        this.defaultCoordinate = new SLCoordinate2D(position.getLatitude(), position.getLongitude());
    }

    /**
     * Where the map is, for the magnetic declination.
     */
    @Override
    public SLCoordinate2D getLocation() {
        return new SLCoordinate2D(origin);
    }

    @Override
    public boolean isGyroOnly() {
        return gyroOnly;
    }

    /**
     * The length of a movement along a link of the given heading per unit of movement of the given
     * heading: the cosine between the two.
     */
    public static double project(double linkHeading, double heading) {
        // Example: a step heading 30° off the link moves cos 30° ≈ 0.87 of its length along the
        // link. At 90° it moves 0, and beyond 90° it moves backwards.
        return Math.cos(heading - linkHeading);
    }

    /**
     * The direction in which a movement of the given heading runs along the segment: 1 towards its
     * end node, -1 towards its start node.
     */
    public static int computeSteps(Candidate segment, double heading) {
        // Exactly perpendicular (cosine 0) counts as forward, towards the end node.
        return project(segment.getAngleAt(segment.getStart()), heading) >= 0 ? 1 : -1;
    }

    //// LINKS

    public Candidate getSegment(LinkId linkId) {
        return links.get(linkId);
    }

    public Candidate getSegmentAt(EdgePosition position) {
        return links.get(position.getLinkId());
    }

    @Override
    public Candidate getLink(LinkId linkId) {
        return links.get(linkId);
    }

    /**
     * The graph is its own link matcher.
     */
    public LinkMatcher getLinkMatcher() {
        return this;
    }

    /**
     * The heading of the link from its start node to its end node.
     */
    public double getEdgeHeading(LinkId linkId) {
        // The link id must be in the graph: for an unknown id, links.get gives null and this call
        // fails. getLinkType and getHeadingAt share this precondition.
        return links.get(linkId).getHeading();
    }

    /**
     * The heading of the link the position is on.
     */
    public double getHeadingAt(EdgePosition position) {
        return getEdgeHeading(position.getLinkId());
    }

    /**
     * The heading of the longest link at the node (0 for a node without links).
     */
    public double getHeading(Node node) {
        Candidate longest = null;
        List<Candidate> atNode = linksAtNode.get(node);
        if (atNode != null) {
            for (Candidate candidate : atNode) {
                // Ties keep the first listed link, so the result follows linksAtNode order.
                if (longest == null || candidate.getLength() > longest.getLength()) {
                    longest = candidate;
                }
            }
        }
        return longest == null ? 0 : longest.getHeading();
    }

    public NodeType getLinkType(LinkId linkId) {
        return links.get(linkId).getNodeType();
    }

    public NodeType getLinkType(EdgePosition position) {
        return getLinkType(position.getLinkId());
    }

    /**
     * How a person moves at the position: the type of its link.
     */
    public NodeType getNodeType(EdgePosition position) {
        return getLinkType(position.getLinkId());
    }

    /**
     * The links at the node, each seen from it. Every link of a node is a candidate, whatever the
     * number of headings the caller works with.
     */
    public Collection<Candidate> getCandidates(Node node, int numberOfHeadings) {
        // numberOfHeadings is not used, and the caller gets a fresh list it may change.
        List<Candidate> atNode = linksAtNode.get(node);
        if (atNode == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(atNode);
    }

    /**
     * The link to leave the node by for a movement of the given heading: the one whose heading is
     * closest to it. The current link (turning back) is taken only when loop-back is allowed or it
     * is the node's only link (a dead end).
     *
     * @throws SLIndoorLocationException when the node has no links
     */
    public Candidate moveFrom(Node node, double heading, NavFilterConfig config, int numberOfHeadings, LinkId currentLink,
                              boolean allowLoopBack) throws SLIndoorLocationException {
        Collection<Candidate> candidates = getCandidates(node, numberOfHeadings);
        Candidate best = null;
        double bestDifference = Double.MAX_VALUE;
        for (Candidate candidate : candidates) {
            // The current link is skipped only when the node has other links, so at a dead end the
            // position always turns back, whatever allowLoopBack says.
            if (!allowLoopBack && candidate.getNode().equals(currentLink) && candidates.size() > 1) {
                continue;
            }
            // The smallest difference, as ArrayMath.angleDifference measures it, wins; on a tie
            // the first candidate in linksAtNode order is kept.
            double difference = ArrayMath.angleDifference(heading, candidate.getHeading());
            if (difference < bestDifference) {
                bestDifference = difference;
                best = candidate;
            }
        }
        // Reached only when the node has no links at all, since a lone current link is never
        // skipped.
        if (best == null) {
            throw new SLIndoorLocationException("No link at " + node);
        }
        return best;
    }

    //// POSITIONS

    /**
     * The node the position has run past: the start node when its offset is below 0, the end node
     * when it is beyond the link's length, otherwise null (the position is inside its link). The
     * position's nearest node and point are brought up to date on the way, since the movers ask
     * this after every change of the offset.
     */
    public Node findNode(EdgePosition position) {
        Candidate link = links.get(position.getLinkId());
        if (link == null) {
            return null;
        }
        // Placed before the checks, so the position's node and point are current even when its
        // offset lies outside the link.
        place(position);
        if (position.getOffset() < 0) {
            return link.getStart();
        }
        // An offset of exactly 0 or exactly the length is still inside; only strictly beyond
        // counts as running past.
        if (position.getOffset() > link.getLength()) {
            return link.getEnd();
        }
        return null;
    }

    /**
     * Moves a position that has run past a node of its link onto the given link at that node,
     * carrying over the distance it ran past the node. With lock, the position is kept within the
     * new link.
     */
    public void moveTo(EdgePosition position, LinkId linkId, boolean lock) {
        Candidate current = links.get(position.getLinkId());
        Candidate target = links.get(linkId);
        if (current == null || target == null) {
            return;
        }
        Node node = findNode(position);
        double beyond;
        if (node == null) {
            // The position is still inside its link, so the nearer node is taken and nothing is
            // carried over. Example: on a 10 m link, offset 3 picks the start node.
            node = position.getOffset() < current.getLength() / 2 ? current.getStart() : current.getEnd();
            beyond = 0;
        } else if (position.getOffset() < 0) {
            beyond = -position.getOffset();
        } else {
            beyond = position.getOffset() - current.getLength();
        }
        double length = target.getLength();
        // The overshoot is measured from whichever end of the target is the shared node: from its
        // start, the offset equals the overshoot; from its end, it is the length minus the
        // overshoot. Example: an overshoot of 1.5 onto a 10 m link that ends at that node gives
        // 8.5.
        double offset = target.getStart().equals(node) ? beyond : length - beyond;
        if (lock) {
            // Clamps to [0, length], so an overshoot longer than the new link leaves the position
            // at the far node instead of past it.
            offset = Math.max(0, Math.min(length, offset));
        }
        position.setLinkId(linkId);
        position.setOffset(offset);
        place(position);
    }

    /**
     * Puts the position on the given link at the node it shares with its current link.
     */
    public void attach(EdgePosition position, LinkId linkId) {
        Candidate current = links.get(position.getLinkId());
        Candidate target = links.get(linkId);
        if (target == null) {
            return;
        }
        // With no current link, the target's start is used. Otherwise the nearer end of the
        // current link is taken by offset, and half the length or more counts as the end.
        Node node = current == null ? target.getStart()
                : position.getOffset() < current.getLength() / 2 ? current.getStart() : current.getEnd();
        position.setLinkId(linkId);
        // The offset is 0 or the full length, so the position sits exactly on the node and carries
        // no overshoot, unlike in moveTo.
        position.setOffset(target.getStart().equals(node) ? 0 : target.getLength());
        place(position);
    }

    /**
     * Keeps the position on its own link, at the node it ran past.
     */
    public void clearLink(EdgePosition position) {
        resetLink(position, true);
    }

    /**
     * Brings the position back onto its link: to the nearest point of it when clamp is set, else to
     * its start node.
     */
    public void resetLink(EdgePosition position, boolean clamp) {
        Candidate link = links.get(position.getLinkId());
        if (link == null) {
            return;
        }
        // Example: on a 10 m link, offset 12 becomes 10 with clamp and 0 without.
        position.setOffset(clamp ? Math.max(0, Math.min(link.getLength(), position.getOffset())) : 0);
        place(position);
    }

    /**
     * Brings the node and point of a position up to date after its offset changed; with clamp, an
     * offset beyond its link's ends is first clamped to the link.
     */
    public void updatePosition(EdgePosition position, boolean clamp) {
        if (clamp) {
            resetLink(position, true);
        } else {
            place(position);
        }
    }

    /**
     * Sets the nearest node and the point of a position from its link and offset.
     */
    public void place(EdgePosition position) {
        Candidate link = links.get(position.getLinkId());
        if (link == null) {
            return;
        }
        // getPointAt gives both the point and the node it belongs to, so the node and point always
        // come from the same link and offset.
        Point point = link.getPointAt(position.getOffset());
        position.setNode(point.getNodeId());
        position.setPoint(new FloorPoint3D(point));
    }

    private FloorPoint3D pointOf(EdgePosition position) {
        Candidate link = links.get(position.getLinkId());
        if (link == null) {
            // A position made at a node with no links has no link; that node's stored point is
            // used instead.
            return position.getNode() == null ? null : nodes.get(position.getNode());
        }
        return link.getPointAt(position.getOffset());
    }

    /**
     * A position at the node, on one of its links picked at random, so that positions put at a node
     * leave it alike in every direction (a position at the end of a link turns at the node when it
     * moves on, one at its start does not).
     */
    public EdgePosition positionAt(Node node) {
        List<Candidate> atNode = linksAtNode.get(node);
        if (atNode == null || atNode.isEmpty()) {
            // A node without links gets a position with no link, carrying the node's stored point;
            // only pointOf can locate such a position.
            EdgePosition position = new EdgePosition(node, 0);
            position.setPoint(nodes.get(node));
            return position;
        }
        // With a single link no random draw is made, so such a node gives the same position every
        // time.
        Candidate link = atNode.get(atNode.size() == 1 ? 0 : RandomUtil.nextIndex(atNode.size()));
        // Offset 0 when the node is the link's start and the full length when it is its end, so
        // the position lies exactly on the node either way.
        EdgePosition position = new EdgePosition(link.getNode(), link.getStart().equals(node) ? 0 : link.getLength());
        place(position);
        return position;
    }

    /**
     * Positions at every node of the graph.
     */
    public List<EdgePosition> getPositions() {
        List<EdgePosition> positions = new ArrayList<>();
        for (Node node : nodes.keySet()) {
            positions.add(positionAt(node));
        }
        return positions;
    }

    /**
     * Positions at the nodes on the coordinate's floor within radius metres of it, or at the node
     * nearest to it on that floor when none is that close.
     */
    public List<EdgePosition> getPositionsNear(SLCoordinate3D center, double radius) {
        FloorPoint3D c = toMapPoint(center);
        List<EdgePosition> positions = new ArrayList<>();
        Node nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Map.Entry<Node, FloorPoint3D> entry : nodes.entrySet()) {
            FloorPoint3D p = entry.getValue();
            // Nodes without a floor are kept for any floor; all others must be on the coordinate's
            // floor.
            if (p.getFloor() != null && !p.getFloor().equals(center.getFloorNr())) {
                continue;
            }
            double distance = p.distanceTo(c);
            // Both checks see every node on the floor, so the nearest one is known even when the
            // radius catches none.
            if (distance <= radius) {
                positions.add(positionAt(entry.getKey()));
            }
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = entry.getKey();
            }
        }
        // Empty only when the floor has no nodes at all.
        if (positions.isEmpty() && nearest != null) {
            positions.add(positionAt(nearest));
        }
        return positions;
    }

    /**
     * The position estimate of a particle set: the weighted mean point of the particles on the
     * floor that holds most of the weight, their weighted spread as standard deviation and that
     * floor's share of the weight as its probability.
     */
    public MapPosEstimate estimatePosition(ParticleSet particles, double heading) {
        Map<FloorNr, Double> floorWeights = new LinkedHashMap<>();
        double total = 0;
        List<FloorPoint3D> points = new ArrayList<>();
        List<Double> weights = new ArrayList<>();
        for (Particle particle : particles.getParticles()) {
            // A particle whose position cannot be located (an unknown link and no node) is left
            // out of every sum, including the total.
            FloorPoint3D point = pointOf(particle.getPosition());
            if (point == null) {
                continue;
            }
            points.add(point);
            weights.add(particle.getWeight());
            total += particle.getWeight();
            // A null floor is a key of its own, so floorless points are grouped together.
            Double floorWeight = floorWeights.get(point.getFloor());
            floorWeights.put(point.getFloor(), (floorWeight == null ? 0 : floorWeight) + particle.getWeight());
        }
        FloorNr floor = null;
        double floorWeight = -1;
        for (Map.Entry<FloorNr, Double> entry : floorWeights.entrySet()) {
            // Strictly greater, so on a tie the floor met first among the particles wins.
            if (entry.getValue() > floorWeight) {
                floor = entry.getKey();
                floorWeight = entry.getValue();
            }
        }
        double sumW = 0, x = 0, y = 0, z = 0;
        for (int i = 0; i < points.size(); i++) {
            FloorPoint3D p = points.get(i);
            // Only the winning floor's points enter the mean; the other floors still count in the
            // total, which lowers the probability.
            if (floor == null ? p.getFloor() == null : floor.equals(p.getFloor())) {
                double w = weights.get(i);
                sumW += w;
                x += w * p.getX();
                y += w * p.getY();
                z += w * p.getZ();
            }
        }
        // When that floor carries no weight, for example with no particles or all weights zero,
        // the coordinates and spread are NaN and there is no probability.
        if (sumW <= 0) {
            return new MapPosEstimate(Double.NaN, Double.NaN, Double.NaN, floor, heading, Double.NaN, null);
        }
        x /= sumW;
        y /= sumW;
        z /= sumW;
        double variance = 0;
        for (int i = 0; i < points.size(); i++) {
            FloorPoint3D p = points.get(i);
            if (floor == null ? p.getFloor() == null : floor.equals(p.getFloor())) {
                double dx = p.getX() - x;
                double dy = p.getY() - y;
                // Horizontal only: height enters the mean point but not the spread.
                variance += weights.get(i) * (dx * dx + dy * dy);
            }
        }
        double std = Math.sqrt(variance / sumW);
        // Example: weights of 0.6 on floor 1 and 0.4 on floor 2 give floor 1 with probability 0.6.
        // The std is the square root of the weighted mean squared distance to the mean point.
        return new MapPosEstimate(x, y, z, floor, heading, std, total > 0 ? floorWeight / total : null);
    }

    //// LINK MATCHING

    /**
     * A link leading to a dead end: one of its nodes has no other link.
     */
    @Override
    public boolean isSoftDeadEnd(Candidate link) {
        // Counts the entries in linksAtNode, where a self-loop counts once. A link whose two nodes
        // have no other links is therefore a soft dead end at both ends.
        return linksAtNode.get(link.getStart()).size() <= 1 || linksAtNode.get(link.getEnd()).size() <= 1;
    }

    /**
     * Whether the position has run more than threshold metres past a dead-end node of its link.
     */
    @Override
    public boolean isOnHardDeadEnd(EdgePosition position, double threshold) {
        Node node = findNode(position);
        // A position that has not run past a node, or has run past one with other links, is not on
        // a hard dead end.
        if (node == null || linksAtNode.get(node).size() > 1) {
            return false;
        }
        // Double.MAX_VALUE as the threshold means no cap, so the real overshoot is compared.
        Double outside = distanceOutsideLink(position, Double.MAX_VALUE);
        return outside != null && outside > threshold;
    }

    /**
     * The step heading as seen on the position's link (headings of the graph are absolute, so it
     * is the heading itself, wrapped to (-pi, pi]).
     */
    @Override
    public double transformHeading(double heading, EdgePosition position) {
        return ArrayMath.normalizeAngle(heading);
    }

    /**
     * How far the position lies beyond the ends of its link, at most threshold; null when it is
     * on its link.
     */
    @Override
    public Double distanceOutsideLink(EdgePosition position, double threshold) {
        Candidate link = links.get(position.getLinkId());
        if (link == null) {
            return null;
        }
        double outside;
        if (position.getOffset() < 0) {
            outside = -position.getOffset();
        } else if (position.getOffset() > link.getLength()) {
            outside = position.getOffset() - link.getLength();
        } else {
            return null;
        }
        // Example: offset −3 with threshold 2 gives 2; offset 11 on a 10 m link with threshold 5
        // gives 1.
        return Math.min(outside, threshold);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Graph)) {
            return false;
        }
        Graph other = (Graph) obj;
        // Compares the construction inputs only, not the derived tables, the radio map or the
        // default coordinate, which can change later.
        return eq(id, other.id) && eq(type, other.type) && eq(mapInfo, other.mapInfo) && eq(origin, other.origin)
                && Double.compare(rotation, other.rotation) == 0 && gyroOnly == other.gyroOnly
                && eq(previous, other.previous) && eq(next, other.next) && singleSubMap == other.singleSubMap
                && nodeCores.equals(other.nodeCores) && linkList.equals(other.linkList);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses only the id and the node count, both covered by equals, so equal graphs hash alike.
        return 31 * (id == null ? 0 : id.hashCode()) + nodeCores.size();
    }

    @Override
    public String toString() {
        return "Graph [subMapId=" + id + ", type=" + type + ", nodes=" + nodes.size() + ", links=" + links.size() + "]";
    }
}
