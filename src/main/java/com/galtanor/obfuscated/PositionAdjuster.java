/*
 * Moves or snaps a given EdgePosition on the graph for a heading.
 */
package com.galtanor.obfuscated;

public interface PositionAdjuster {
    void snapToNode(EdgePosition position, double heading);

    void moveAlongGraph(EdgePosition position, double heading);
}
