/*
 * Names the heading update modes, each carrying a string equal to its constant name, and resolves
 * a mode from a string.
 */
package com.galtanor.obfuscated;

public enum HeadingUpdateType {

    HEADING_AND_DISTANCE_DEPENDENT_UPDATE("HEADING_AND_DISTANCE_DEPENDENT_UPDATE"),

    HEADING_DEPENDENT_UPDATE("HEADING_DEPENDENT_UPDATE"),

    HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END("HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END"),

    HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE("HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE"),

    IGNORE_HEADING_UPDATE("IGNORE_HEADING_UPDATE");

    /* The name used for the lookup in fromName. */
    private final String name;

    private HeadingUpdateType(String name) {
        this.name = name;
    }

    /**
     * Matching ignores case, so "heading_dependent_update" yields HEADING_DEPENDENT_UPDATE. An
     * unknown or null name throws IllegalArgumentException, since equalsIgnoreCase returns false
     * for null.
     */
    public static HeadingUpdateType fromName( String typeName) {
        for (HeadingUpdateType type : HeadingUpdateType.values()) {
            if (type.getName().equalsIgnoreCase(typeName)) {
                return type;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getName() {
        return name;
    }
}
