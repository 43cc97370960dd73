/*
 * Holds a position on the map graph as a link id and an offset, plus a nearest node and a map
 * point. Only Graph fills in the node and point, by calling its place method through the
 * package-private setters. Callers may change the link and offset directly, but the node and point
 * stay as they were until the graph places the position again. copy duplicates all four fields, so
 * a mover can change one position without touching the one it came from.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.FloorPoint3D;

/**
 * A position on the map graph: a link and the distance along it (metres from the link's start
 * node). The graph keeps the derived values up to date when it moves or places the position: the
 * node of the link nearest to it (the radio map cell it is in) and its point on the map.
 */
public class EdgePosition {
    private LinkId linkId;
    private double offset;
    /**
     * Null for a position made from a link until the graph places it. The Node constructor sets
     * this field instead and leaves linkId null.
     */
    private Node node;
    private FloorPoint3D point;

    public EdgePosition(LinkId linkId, double offset) {
        this.linkId = linkId;
        this.offset = offset;
    }

    /**
     * A position at a node, not yet placed on one of its links.
     */
    public EdgePosition(Node node, double offset) {
        this.node = node;
        this.offset = offset;
    }

    /**
     * Copies the four fields as they stand, the point by reference. The copy therefore keeps the
     * derived values without asking the graph again.
     */
    private EdgePosition(EdgePosition other) {
        this.linkId = other.linkId;
        this.offset = other.offset;
        this.node = other.node;
        this.point = other.point;
    }

    public LinkId getLinkId() {
        return linkId;
    }

    public void setLinkId(LinkId linkId) {
        this.linkId = linkId;
    }

    /**
     * The link of this position (the updaters' name for it).
     */
    public LinkId getEdge() {
        return linkId;
    }

    /**
     * The link of this position, as the segment it is on.
     */
    public LinkId getSegmentId() {
        return linkId;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * The node of the link nearest to this position, as last placed by the graph.
     */
    public Node getNode() {
        return node;
    }

    /**
     * Package-private, so only code in this package, such as Graph.place, sets the derived node
     * and point.
     */
    void setNode(Node node) {
        this.node = node;
    }

    /**
     * The point of this position on the map (local frame, metres), as last placed by the graph.
     */
    public FloorPoint3D getPoint() {
        return point;
    }

    void setPoint(FloorPoint3D point) {
        this.point = point;
    }

    public EdgePosition copy() {
        return new EdgePosition(this);
    }

    @Override
    public String toString() {
        return "EdgePosition [link=" + linkId + ", offset=" + offset + ", node=" + node + "]";
    }
}
