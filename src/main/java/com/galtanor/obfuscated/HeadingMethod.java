/*
 * Lists how the heading enters the navigation filter and maps names from settings files to it;
 * only one way exists.
 */
package com.galtanor.obfuscated;

/**
 * How the heading enters the navigation filter: as time and measurement updates.
 * The parsing name is the name in settings files; fromParsingName ignores case.
 */
public enum HeadingMethod {
    TIME_AND_MEASUREMENT_UPDATE("TIME_AND_MEASUREMENT_UPDATE");

    private final String parsingName;

    HeadingMethod(String parsingName) {
        this.parsingName = parsingName;
    }

    public String getParsingName() {
        return parsingName;
    }

    /** Whether heading measurements update the filter (and so may spread its steps). */
    public boolean isAvailable() {
        // With one constant, this is true for every value.
        return this == TIME_AND_MEASUREMENT_UPDATE;
    }

    /**
     * @throws IllegalArgumentException for a name that matches no constant
     */
    public static HeadingMethod fromParsingName(String name) {
        // Case-insensitive scan, so "time_and_measurement_update" also parses; null or unknown
        // names throw.
        for (HeadingMethod value : values()) {
            if (value.parsingName.equalsIgnoreCase(name)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown HeadingMethod: " + name);
    }
}
