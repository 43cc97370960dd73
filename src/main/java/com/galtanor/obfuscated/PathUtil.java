/*
 * Turns a step into a polar offset, keeping its length and converting its heading to the map's
 * frame at the position.
 */
package com.galtanor.obfuscated;

/**
 * Steps as offsets on the map.
 */
public class PathUtil {

    /**
     * The step's length with its absolute heading turned into the map's frame at the position.
     */
    public static PolarOffset toPolarOffset(Step step, Graph graph, EdgePosition position) {
        return new PolarOffset(step.length, graph.toMapHeading(step.heading, position));
    }
}
