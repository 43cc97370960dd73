/*
 * Wraps an int id for graph links, ordered by that number. equals, hashCode and compareTo all use
 * only the id, so ids work as keys in both hash and sorted collections.
 */
package com.galtanor.obfuscated;

/**
 * Id of a link of the map graph (the counterpart of {@link Node} for links).
 */
public class LinkId implements Comparable<LinkId> {
    private final int id;

    public LinkId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(LinkId other) {
        return Integer.compare(id, other.id);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LinkId && id == ((LinkId) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Link " + id;
    }
}
