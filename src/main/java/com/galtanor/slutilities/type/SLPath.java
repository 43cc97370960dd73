/*
 * Bundles a route as floor-tagged nodes with its total length and its per-segment lengths and
 * headings, all supplied by the caller and stored as given.
 */
package com.galtanor.slutilities.type;

import java.util.List;

public class SLPath {

    private Double pathLength;
    private List<Double> segmentLengths;
    private List<Double> segmentHeadings;
    private List<SLCoordinate3D> pathNodes;

    /**
     * The lists are kept by reference, so later changes the caller makes to them show through the
     * getters; distance, the second argument, becomes pathLength.
     */
    public SLPath(List<SLCoordinate3D> path, Double distance, List<Double> segmentLengths, List<Double> segmentHeadings) {
        this.pathNodes = path;
        this.pathLength = distance;
        this.segmentLengths = segmentLengths;
        this.segmentHeadings = segmentHeadings;
    }

    public Double getPathLength() {
        return pathLength;
    }

    public List<SLCoordinate3D> getPathNodes() {
        return pathNodes;
    }

    public List<Double> getSegmentLengths() {
        return segmentLengths;
    }

    @Override
    public String toString() {
        // Prints the node count, so pathNodes must be non-null here.
        return "SLPath [#nodes = " + pathNodes.size() + ", pathNodes=" + pathNodes + ", pathLength=" + pathLength + ", segmentLengths=" +
                segmentLengths + ", segmentHeadings=" + segmentHeadings + "]";
    }
    
}
