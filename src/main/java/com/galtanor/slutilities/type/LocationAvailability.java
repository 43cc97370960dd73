/*
 * Two-state availability flag with a case-insensitive text parser.
 */
package com.galtanor.slutilities.type;

public enum LocationAvailability {
    AVAILABLE("AVAILABLE"),
    NOT_AVAILABLE("NOT_AVAILABLE");

    private final String parsingName;

    LocationAvailability(String parsingName) {
        this.parsingName = parsingName;
    }

    /**
     * Tries each parsing name ignoring case; unmatched text, including null, yields NOT_AVAILABLE,
     * e.g. "available" gives AVAILABLE and "yes" gives NOT_AVAILABLE.
     */
    public static LocationAvailability parse(String text) {
        for (LocationAvailability availability : values()) {
            if (availability.parsingName().equalsIgnoreCase(text)) {
                return availability;
            }
        }
        return NOT_AVAILABLE;
    }

    public boolean isAvailable() {
        return this.equals(AVAILABLE);
    }

    public String parsingName() {
        return parsingName;
    }
}
