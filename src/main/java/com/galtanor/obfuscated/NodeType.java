/*
 * Lists the kinds of graph links, each with a string label equal to its constant name.
 * isTransition marks the kinds that change floors, and fromLabel turns a stored label back into
 * its type.
 */
package com.galtanor.obfuscated;

/**
 * The kind of a link of the map graph, i.e. how a person moves along it: walking (standard or
 * highway corridors), or changing floors by stairs, elevator or escalator.
 */
public enum NodeType {
    STANDARD("STANDARD"),
    STANDARD_HIGHWAY("STANDARD_HIGHWAY"),
    STAIRS("STAIRS"),
    ELEVATOR("ELEVATOR"),
    ESCALATOR("ESCALATOR");

    private final String label;

    NodeType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * True for the links that lead from one floor to another (stairs, elevators, escalators).
     */
    public boolean isTransition() {
        return this == STAIRS || this == ELEVATOR || this == ESCALATOR;
    }

    /**
     * @param label the string representation of the type (case ignored)
     * @return the type with this label
     * @throws IllegalArgumentException for an unknown label
     */
    public static NodeType fromLabel(String label) {
        for (NodeType type : values()) {
            // Matching ignores case, so "stairs" and "STAIRS" both give STAIRS; a null label
            // matches nothing and ends in the exception.
            if (type.label.equalsIgnoreCase(label)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown link type: " + label);
    }
}
