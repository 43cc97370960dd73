/*
 * Lists the power modes, each with a fixed string name, and fromName maps a recorded name back to
 * its constant.
 */
package com.galtanor.obfuscated;

/**
 * The sensor power mode a location was recorded in; one per {@link AppState}, under the same
 * names, which are written into the uploaded location records.
 */
public enum PowerMode {
    FOREGROUND("FOREGROUND"),
    BACKGROUND_HIGH("BACKGROUND_HIGH"),
    BACKGROUND_LOW("BACKGROUND_LOW"),
    BACKGROUND_SLEEP("BACKGROUND_SLEEP");

    private final String name;

    PowerMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @throws IllegalArgumentException for a name that is no power mode
     */
    public static PowerMode fromName(String name) {
        // Matching is exact and case-sensitive. A null name matches no constant, so it also ends
        // in the exception.
        for (PowerMode mode : values()) {
            if (mode.name.equals(name)) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Unknown power mode: " + name);
    }
}
