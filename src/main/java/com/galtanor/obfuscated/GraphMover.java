/*
 * Moves an EdgePosition through the graph from a heading. moveAlongGraph derives a step count from
 * the current segment, then stepAlongGraph predicts a new offset on the current link from the next
 * edge's length, a random factor, the configured rate and an optional turn factor. It commits the
 * prediction through graph.moveTo only when it still resolves to the same node, then lets
 * moveUntilStable follow moveFrom choices while findNode still reports a node. An
 * SLIndoorLocationException from the graph ends the move by resetting the position's link, and
 * snapToNode does nothing here.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;

public class GraphMover implements PositionAdjuster {
    protected Graph graph;
    private NavFilterConfig config;

    public GraphMover(Graph graph, NavFilterConfig config) {
        this.graph = graph;
        this.config = config;
    }

    @Override
    public void snapToNode(EdgePosition position, double heading) {
        // do nothing by default
    }

    /**
     * Each pass moves the position onto the link moveFrom picks from its current node; the loop
     * ends once findNode returns null for the position.
     */
    protected void moveUntilStable(EdgePosition position, double heading, int steps) throws SLIndoorLocationException {
        while (true) {
            Node currentId = graph.findNode(position);
            if (null == currentId) {
                break;
            }
            Candidate moveResult = graph.moveFrom(currentId, heading, config, config.getNeighborLimit(), position.getLinkId(), config.isUseSpeed());
            graph.moveTo(position, moveResult.getNode(), false);
        }
    }

    protected void stepAlongGraph(EdgePosition position, double heading, int steps, boolean lockLink) {
        try {
            Candidate segment = graph.getSegment(position.getLinkId());
            Point point = segment.getPointAt(position.getOffset());
            // The node at the current offset is the pivot: moveFrom picks the next edge from it
            // and both turn angles are measured there.
            Node currentId = point.getNodeId();
            Candidate nextEdge = graph.moveFrom(currentId, heading, config, config.getNeighborLimit(), position.getLinkId(), config.isUseSpeed());
            double turnScale = 1.0;
            if (config.isUseTurn()) {
                double currentAngle = segment.getAngleAt(currentId);
                double nextAngle = nextEdge.getAngleAt(currentId);
                // Both angles are headings leaving the node, so going straight on gives pi: the
                // turn is pi minus their difference.
                double angleDifference = Math.PI - ArrayMath.angleDifference(currentAngle, nextAngle);
                // The turn is capped at 90 degrees, so the cosine is at least 0 and the
                // scaled distance is never negative.
                double boundedDifference = Math.min(Math.PI / 2.0, angleDifference);
                turnScale = Math.cos(boundedDifference);
            }
            // The random factor spreads predicted distances, so repeated calls from the same
            // position can land at different offsets.
            double randomLength = RandomUtil.nextUnit();
            double length = nextEdge.getLength();
            double rate = config.getTurnRate();
            double distance = length * randomLength * rate * turnScale;
            // Example: offset 2, 3 steps, length 10, random 0.5, rate 1, scale 0.5 give 2 + 3 *
            // 2.5 = 9.5.
            double predictedEdgeOffset = position.getOffset() + steps * distance;
            EdgePosition candidatePosition = new EdgePosition(position.getLinkId(), predictedEdgeOffset);
            Node positionNodeId = graph.findNode(candidatePosition);
            // A prediction that no longer resolves to the starting node is dropped, leaving the
            // position unchanged before moveUntilStable runs.
            if (null != positionNodeId && currentId.equals(positionNodeId)) {
                graph.moveTo(candidatePosition, nextEdge.getNode(), lockLink);
                position.setOffset(candidatePosition.getOffset());
                position.setLinkId(candidatePosition.getLinkId());
            }
            moveUntilStable(position, heading, steps);
        } catch (SLIndoorLocationException e) {
            graph.resetLink(position, true);
        }
    }

    @Override
    public void moveAlongGraph(EdgePosition position, double heading) {
        Candidate segment = graph.getSegmentAt(position);
        int steps = Graph.computeSteps(segment, heading);
        // The link flag is false here; StrictGraphMover passes true.
        stepAlongGraph(position, heading, steps, false);
    }
}
