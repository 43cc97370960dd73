/*
 * Identifies a node of the map graph by an integer id. Equality and the hash use only the id, so
 * two nodes with the same id can stand in for each other as map and set keys.
 */
package com.galtanor.obfuscated;

/**
 * A node of the map graph, by id; also the key of a radio map cell.
 */
public class Node {
    private final int id;

    public Node(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Node && id == ((Node) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Node " + id;
    }
}
