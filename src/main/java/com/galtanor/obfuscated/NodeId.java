package com.galtanor.obfuscated;

/**
 * Id of a Node.
 */

public class NodeId implements Comparable {
    /**
     * Id values are compared numerically; equality and ordering use only this field.
     */
    private final int value;

    /**
     * @param value the numeric value of the id
     */
    public NodeId(int value) {
        this.value = value;
    }

    /**
     * @param otherNodeId the id to compare with
     * @return 0, -1, or 1 as this id compares to the other.
     */
    public int compareId(NodeId otherNodeId) {
        // Returns only -1, 0 or 1, so callers may compare the result to those values.
        if (this.value == otherNodeId.value) {
            return 0;
        } else if (this.value < otherNodeId.value) {
            return -1;
        } else {
            return 1;
        }
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public int compareTo(Object rhs) {
        // A non-NodeId argument fails with ClassCastException, and null fails with
        // NullPointerException.
        return this.compareId((NodeId) rhs);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NodeId other = (NodeId) obj;
        if (this.value != other.value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The id itself serves as the hash, so distinct ids never collide.
        return this.value;
    }

    /**
     * @return the id value as string.
     */
    @Override
    public String toString() {
        return "" + value;
    }
}
