/*
 * Pairs a 3D floor point with a graph node given at construction. The node is only stored and
 * returned, never checked against the coordinates.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;

/**
 * A point on a link of the map graph, with the node of the link that is nearest to it.
 */
public class Point extends FloorPoint3D {
    private final Node nodeId;

    public Point(double x, double y, double z, FloorNr floorNr, Node nodeId) {
        super(x, y, z, floorNr);
        this.nodeId = nodeId;
    }

    /**
     * The end node of the link nearest to this point.
     */
    public Node getNodeId() {
        return nodeId;
    }
}
