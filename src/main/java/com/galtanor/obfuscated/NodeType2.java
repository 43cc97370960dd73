package com.galtanor.obfuscated;

/**
 * Enumeration for the different types of node.
 * STANDARD: standard node with no special properties.
 * EXIT_ENTRANCE: a node which describes an entry/exit point.
 * DOOR: door node
 */

public enum NodeType2 {
    STANDARD("STANDARD", 0),
    EXIT_ENTRANCE("EXIT_ENTRANCE", 1),
    DOOR("DOOR", 2);

    private final String name;
    private final int index;

    /**
     * The index is stored but not read in this enum.
     */
    NodeType2(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * @param label the string representation of the NodeType
     * @return the NodeType enumerated type
     */
    public static NodeType2 fromLabel(String label) {
        for (final NodeType2 type : NodeType2.values()) {
            // Matching ignores case, so "door" and "DOOR" give the same constant.
            if (type.getName().equalsIgnoreCase(label)) {
                return type;
            }
        }
        // An unknown label, including null, throws here rather than returning a default.
        throw new IllegalArgumentException();
    }

    public String getName() {
        return name;
    }
}
