/*
 * Walks an EdgePosition from node to node without scoring: at each node found by graph.findNode it
 * takes the only candidate, or otherwise picks uniformly among candidates within pi/3 of the
 * heading, falling back to any candidate when none qualify. The walk ends when findNode returns
 * null, or when a node has no candidates, in which case the offset is set to 0. snapToNode does
 * nothing.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.List;

public class GraphRouteMover implements PositionAdjuster {
    private Graph graph;
    private NavFilterConfig config;

    public GraphRouteMover(Graph graph, NavFilterConfig config) {
        this.graph = graph;
        this.config = config;
    }

    @Override
    public void snapToNode(EdgePosition position, double heading) {}

    @Override
    public void moveAlongGraph(EdgePosition position, double heading) {
        LinkId nextEdge;
        while (true) {
            Node currentId = graph.findNode(position);
            if (null == currentId) {
                break;
            }
            int numberOfHeadings = config.getNeighborLimit();
            int numResultEdgeX = 0;
            List<Candidate> candidates = new ArrayList<>(graph.getCandidates(currentId, numberOfHeadings));

            int numCandidates = candidates.size();
            if (numCandidates == 0) {
                position.setOffset(0d);
                break;
            } else if (numCandidates == 1) {
                Candidate candidate = candidates.get(0);
                nextEdge = candidate.getNode();
            } else {
                // The first numResultEdgeX slots hold indices of candidates whose heading lies
                // within pi/3 of the given heading.
                int[] edgeX = new int[numCandidates];
                for (int cthCandidate = 0; cthCandidate < numCandidates; ++cthCandidate) {
                    double candidateHeading = candidates.get(cthCandidate).getHeading();
                    double angleDifference = heading - candidateHeading;
                    double absAngleDifference = ArrayMath.angleDifference(angleDifference, 0.0);
                    // Example: if ArrayMath.angleDifference yields 0.5, 1.2 and 2.0 rad, only the
                    // first stays under pi/3, about 1.047, and is chosen.
                    if (absAngleDifference > Math.PI / 3.0) {
                        continue;
                    }
                    edgeX[numResultEdgeX] = cthCandidate;
                    numResultEdgeX++;
                }

                int chosenId;
                // if we did not find any matching edge, we choose a random edge
                if (numResultEdgeX > 0) {
                    int selectedEdgeXId = edgeX[RandomUtil.nextIndex(numResultEdgeX)];
                    chosenId = selectedEdgeXId;
                } else {
                    chosenId = RandomUtil.nextIndex(numCandidates);
                }

                nextEdge = candidates.get(chosenId).getNode();
            }
            graph.moveTo(position, nextEdge, false);
        }
    }
}
