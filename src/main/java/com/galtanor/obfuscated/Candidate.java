/*
 * Describes one directed view of a graph link: its two end nodes, their 3D points with floors, and
 * the start-to-end heading. Length, height difference, floor span, a clamped point along the link
 * and the horizontal distance to a point are all computed again on each call from the two stored
 * points. Instances are immutable. from returns a new view that differs only in the viewing node,
 * and getHeading uses that node to choose between the stored heading and its reverse.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.FloorPoint3D;

/**
 * A link of the map graph between two nodes, as seen from one of them (the node a position would
 * leave by it). Offsets along the link always run from its start node to its end node; headings
 * are absolute (radians clockwise from north, like step headings).
 */
public class Candidate {
    private final LinkId id;
    private final NodeType type;
    private final Node start;
    private final Node end;
    private final FloorPoint3D startPoint;
    private final FloorPoint3D endPoint;
    /** Heading from the start node to the end node. */
    private final double linkHeading;
    /** The node the link is seen from. */
    private final Node from;

    public Candidate(LinkId id, NodeType type, Node start, FloorPoint3D startPoint, Node end, FloorPoint3D endPoint,
                     double linkHeading, Node from) {
        this.id = id;
        this.type = type;
        this.start = start;
        this.startPoint = startPoint;
        this.end = end;
        this.endPoint = endPoint;
        this.linkHeading = linkHeading;
        this.from = from;
    }

    /**
     * The same link, seen from the given node.
     */
    public Candidate from(Node node) {
        return new Candidate(id, type, start, startPoint, end, endPoint, linkHeading, node);
    }

    /**
     * The id of the link.
     */
    public LinkId getNode() {
        return id;
    }

    public Node getStart() {
        return start;
    }

    public Node getEnd() {
        return end;
    }

    /**
     * The node at the other end of the link from the given node.
     */
    public Node getOther(Node node) {
        // Returns end only for a node equal to start; any other node, end or not, yields start.
        return start.equals(node) ? end : start;
    }

    /**
     * Length of the link in metres (horizontal and vertical).
     */
    public Double getLength() {
        // Full 3D Euclidean distance: points (0,0,0) and (3,4,0) give 5.
        double dx = endPoint.getX() - startPoint.getX();
        double dy = endPoint.getY() - startPoint.getY();
        double dz = endPoint.getZ() - startPoint.getZ();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * The heading in which the link leaves the node it is seen from.
     */
    public double getHeading() {
        return getAngleAt(from);
    }

    /**
     * The heading in which the link leaves the given node (the reverse heading at its end node).
     */
    public double getAngleAt(Node node) {
        // The second test keeps a link whose start and end are the same node on its stored
        // heading. Only a view from a distinct end node gets the heading turned by PI and
        // normalised.
        if (end.equals(node) && !start.equals(node)) {
            return ArrayMath.normalizeAngle(linkHeading + Math.PI);
        }
        return linkHeading;
    }

    public NodeType getNodeType() {
        return type;
    }

    public NodeType getType() {
        return type;
    }

    /**
     * Height of the end node over the start node, in metres.
     */
    public double getHeightDifference() {
        return endPoint.getZ() - startPoint.getZ();
    }

    /**
     * The direction of growing offsets in height: +1 when the link rises (or is level) from start to
     * end, -1 when it falls.
     */
    public double getDirectionSign() {
        // A level link, with height difference 0, counts as rising and gets +1.
        return getHeightDifference() < 0 ? -1.0 : 1.0;
    }

    /**
     * The number of floors the link spans (at least 1).
     */
    public int getLevelCount() {
        if (startPoint.getFloor() == null || endPoint.getFloor() == null) {
            return 1;
        }
        // Floors 2 and 5 give 3, while two points on one floor give max(1, 0) = 1.
        return Math.max(1, Math.abs(endPoint.getFloor().intValue() - startPoint.getFloor().intValue()));
    }

    /**
     * The point at the given offset from the start node, clamped to the link, with the nearer end
     * node.
     */
    public Point getPointAt(double offset) {
        double length = getLength();
        // A zero-length link maps every offset to t = 0, which avoids dividing by zero. Otherwise
        // offset/length is clamped to [0, 1], so length 10 with offset 4 gives 0.4, and offset 15
        // or -3 gives 1 or 0.
        double t = length <= 0 ? 0 : Math.max(0, Math.min(1, offset / length));
        // A point exactly at the midpoint, t = 0.5, goes to the start node, and the floor follows
        // the same choice.
        Node nearest = t <= 0.5 ? start : end;
        return new Point(startPoint.getX() + t * (endPoint.getX() - startPoint.getX()),
                startPoint.getY() + t * (endPoint.getY() - startPoint.getY()),
                startPoint.getZ() + t * (endPoint.getZ() - startPoint.getZ()),
                t <= 0.5 ? startPoint.getFloor() : endPoint.getFloor(), nearest);
    }

    /**
     * Horizontal distance in metres from the point to the link.
     */
    public double distanceTo(FloorPoint3D point) {
        double dx = endPoint.getX() - startPoint.getX();
        double dy = endPoint.getY() - startPoint.getY();
        double lengthSquared = dx * dx + dy * dy;
        double t = 0;
        // Projects the point onto the link in the x-y plane only, ignoring z and floor. A link
        // with no horizontal extent measures from its start point.
        if (lengthSquared > 0) {
            t = ((point.getX() - startPoint.getX()) * dx + (point.getY() - startPoint.getY()) * dy) / lengthSquared;
            // Clamping makes points beyond either end measure to that end rather than to the
            // infinite line.
            t = Math.max(0, Math.min(1, t));
        }
        double px = startPoint.getX() + t * dx - point.getX();
        double py = startPoint.getY() + t * dy - point.getY();
        return Math.sqrt(px * px + py * py);
    }

    @Override
    public String toString() {
        return "Candidate [" + id + " " + type + " " + start + " -> " + end + ", from " + from + "]";
    }
}
