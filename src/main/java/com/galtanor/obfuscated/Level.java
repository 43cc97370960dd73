/*
 * The single method is the whole contract: an EdgePosition in, its NodeType out.
 */
package com.galtanor.obfuscated;

/**
 * Tells the node type at a position, for weighting particles by where they stand.
 */
public interface Level {

    NodeType resolve(EdgePosition position);
}
