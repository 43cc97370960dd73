/*
 * Names the sensor or method behind a position, with a case-insensitive text parser.
 */
package com.galtanor.slutilities.type;

public enum PositioningSource {
    STEP("STEP"),
    PRESSURE("PRESSURE"),
    STEP_AND_PRESSURE("STEP_AND_PRESSURE"),
    BLE("BLE"),
    WIFI("WIFI"),
    MANUAL("MANUAL"),
    UNDEFINED("UNDEFINED");

    private final String label;

    PositioningSource(String label) {
        this.label = label;
    }

    /**
     * Compares text to each label ignoring case; unknown text or null gives UNDEFINED, e.g. "wifi"
     * gives WIFI.
     */
    public static PositioningSource parse(String text) {
        for (PositioningSource source : PositioningSource.values()) {
            if (source.getLabel().equalsIgnoreCase(text)) {
                return source;
            }
        }
        return UNDEFINED;
    }

    public String getLabel() {
        return label;
    }
}
