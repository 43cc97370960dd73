/*
 * Immutable record of one radio-map cell, compared by value. equals checks index, value, node and
 * entries; value goes through Double.compare, so NaN equals NaN while 0.0 differs from -0.0.
 */
package com.galtanor.obfuscated;

import java.util.Map;

/**
 * One cell of a binary radio map: the graph node it belongs to, its index and value, and the
 * encoded signal statistics of each radio heard there.
 */
public class Cell {
    private final Node node;
    private final int index;
    private final double value;
    private final Map<BeaconIdentifier, EncryptedValue> entries;

    public Cell(Node node, int index, double value, Map<BeaconIdentifier, EncryptedValue> entries) {
        this.node = node;
        this.index = index;
        this.value = value;
        // The map is stored as passed, not copied, so later changes made through the caller's
        // reference show here.
        this.entries = entries;
    }

    public Node getNode() {
        return node;
    }

    public int getIndex() {
        return index;
    }

    public double getValue() {
        return value;
    }

    public Map<BeaconIdentifier, EncryptedValue> getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Cell other = (Cell) obj;
        return index == other.index && Double.compare(value, other.value) == 0 && node.equals(other.node)
                && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        // The hash leaves value out but stays consistent with equals, because equal cells always
        // share node, index and entries.
        int result = node.hashCode();
        result = 31 * result + index;
        return 31 * result + entries.hashCode();
    }
}
