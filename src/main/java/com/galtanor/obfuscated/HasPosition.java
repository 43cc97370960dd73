/*
 * Gives access to an object's current EdgePosition on the graph.
 */
package com.galtanor.obfuscated;

public interface HasPosition {
    EdgePosition getPosition();
}
