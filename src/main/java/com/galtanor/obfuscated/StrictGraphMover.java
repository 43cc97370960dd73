/*
 * Moves like GraphMover but passes true as the link flag when committing a step through
 * graph.moveTo.
 */
package com.galtanor.obfuscated;

public class StrictGraphMover extends GraphMover {
    public StrictGraphMover(Graph graph, NavFilterConfig config) {
        super(graph, config);
    }

    @Override
    public void moveAlongGraph(EdgePosition position, double heading) {
        Candidate segment = graph.getSegmentAt(position);
        int steps = Graph.computeSteps(segment, heading);
        stepAlongGraph(position, heading, steps, true);
    }
}
