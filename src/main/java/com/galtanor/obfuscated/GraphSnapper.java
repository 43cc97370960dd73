/*
 * Moves or attaches an EdgePosition using the candidate links at its current node. moveAlongGraph
 * keeps moving through links picked as GraphRouteMover picks them, within pi/3 of the heading or
 * at random, and stops at the first elevator link, which it attaches to. snapToNode instead
 * samples a different link weighted by the ProbabilityModel score for the heading, keeps moving
 * while the sampled link has the starting link's type, then attaches to the first link of another
 * type, or clears the link when findBestNode returns null.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.List;

public class GraphSnapper implements PositionAdjuster {
    private Graph graph;
    private NavFilterConfig config;
    private ProbabilityModel probabilityModel;

    public GraphSnapper(Graph graph, NavFilterConfig config, ProbabilityModel probabilityModel) {
        this.graph = graph;
        this.config = config;
        this.probabilityModel = probabilityModel;
    }

    /**
     * Returns null when the position has no node or the node has no candidates; otherwise the
     * chosen link.
     */
    private LinkId pickNextEdge(EdgePosition position, double heading, int steps) {
        Node currentId = graph.findNode(position);
        if (null == currentId) {
            return null;
        }
        int numberOfHeadings = config.getNeighborLimit();
        int numResultEdgeX = 0;
        LinkId resultEdge = null;
        List<Candidate> candidates = new ArrayList<>(graph.getCandidates(currentId, numberOfHeadings));
        int numCandidates = candidates.size();

        // With no candidates there is no link to pick, so null is returned.
        if (numCandidates == 0) {
            return null;
        } else if (numCandidates == 1) {
            Candidate candidate = candidates.get(0);
            resultEdge = candidate.getNode();
        } else {
            int[] edgeX = new int[numCandidates];
            for (int cthCandidate = 0; cthCandidate < numCandidates; ++cthCandidate) {
                double candidateHeading = candidates.get(cthCandidate).getHeading();
                double angleDifference = heading - candidateHeading;
                double absAngleDifference = ArrayMath.angleDifference(angleDifference, 0.0);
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

            resultEdge = candidates.get(chosenId).getNode();
        }
        return resultEdge;
    }

    /**
     * Raises each of the first count weights to at least 0.1 after normalising, so no accepted
     * candidate loses its chance: 0.95 and 0.05 become 0.95 and 0.1. Trailing slots left by
     * skipped candidates are not raised.
     */
    private void clampWeights(double[] scores, int count) {
        for (int scoreIndex = 0; scoreIndex < count; scoreIndex++) {
            scores[scoreIndex] = Math.max(scores[scoreIndex], 0.1);
        }
    }

    private LinkId findBestNode(EdgePosition position, double heading) {
        Node currentId = graph.findNode(position);
        if (null == currentId) {
            return null;
        }
        LinkId resultEdge = null;
        int numberOfHeadings = config.getNeighborLimit();
        int numResultEdgeX = 0;

        List<Candidate> candidates = new ArrayList<>(graph.getCandidates(currentId, numberOfHeadings));
        int numCandidates = candidates.size();
        int[] edgeX = new int[numCandidates];
        double[] scores = ArrayMath.zeros(numCandidates);
        for (int cthCandidate = 0; cthCandidate < numCandidates; ++cthCandidate) {
            Candidate candidate = candidates.get(cthCandidate);
            // The link the position is already on is skipped, so a returned link always differs
            // from it.
            if (candidate.getNode().equals(position.getLinkId())) {
                continue;
            }
            double score = probabilityModel.probability(candidate, heading);
            // Scores are packed into the front of the arrays, and edgeX maps each packed slot back
            // to its index in candidates.
            scores[numResultEdgeX] = score;
            edgeX[numResultEdgeX] = cthCandidate;
            numResultEdgeX++;
        }

        ArrayMath.normalize(scores);
        clampWeights(scores, numResultEdgeX);
        // With every candidate skipped, null is returned and snapToNode clears the link.
        if (numResultEdgeX == 0) {
            return resultEdge;
        } else if (numResultEdgeX > 0) {
            int selectedEdgeXId = ArrayMath.sampleIndex(scores);
            resultEdge = candidates.get(edgeX[selectedEdgeXId]).getNode();
        }
        return resultEdge;
    }

    @Override
    public void snapToNode(EdgePosition position, double heading) {
        // snap strategy: - pick a neighbouring link, weighted by its probability for the heading
        // - if it is of the same link type, move onto it and repeat
        // - if not, stop and attach to it
        NodeType currentNodeLinkType = graph.getLinkType(position);
        LinkId result = null;
        while (true) {
            result = findBestNode(position, heading);
            if (null == result || !currentNodeLinkType.equals(graph.getLinkType(result))) {
                break;
            }
            graph.moveTo(position, result, false);
        }

        if (result != null) {
            graph.attach(position, result);
        } else {
            graph.clearLink(position);
        }
    }

    @Override
    public void moveAlongGraph(EdgePosition position, double heading) {
        Candidate segment = graph.getSegmentAt(position);
        int steps = Graph.computeSteps(segment, heading);
        LinkId nextEdge;
        while (true) {
            nextEdge = pickNextEdge(position, heading, steps);
            // Null means no node or no candidates, so nothing is attached and the position stays
            // where the last moveTo left it.
            if (nextEdge == null) {
                break;
            }
            // An elevator link is not moved onto; the loop stops with nextEdge set, so the
            // position attaches to it below.
            if (!graph.getLinkType(nextEdge).equals(NodeType.ELEVATOR)) {
                graph.moveTo(position, nextEdge, false);
            } else {
                break;
            }
        }

        if (null != nextEdge) {
            graph.attach(position, nextEdge);
        }
    }
}
