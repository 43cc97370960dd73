/*
 * Lists the heading estimator choices and maps names from settings files to them; each parsing
 * name here equals its constant's name.
 */
package com.galtanor.obfuscated;

/**
 * How the Android heading filter estimates the heading: the default choice (gyroscope and compass, or gyroscope only where the map says so), or one estimator.
 * The parsing name is the name in settings files; fromParsingName ignores case.
 */
public enum HeadingEstimationMethod {
    DEFAULT("DEFAULT"),
    CLASSIC("CLASSIC"),
    GYRO_AND_COMPASS("GYRO_AND_COMPASS"),
    GYRO_ONLY("GYRO_ONLY");

    private final String parsingName;

    HeadingEstimationMethod(String parsingName) {
        this.parsingName = parsingName;
    }

    public String getParsingName() {
        return parsingName;
    }

    /**
     * @throws IllegalArgumentException for a name that matches no constant
     */
    public static HeadingEstimationMethod fromParsingName(String name) {
        // Case-insensitive linear scan: "gyro_only" gives GYRO_ONLY. A null name matches nothing,
        // because equalsIgnoreCase returns false for null, and so it throws like an unknown name.
        for (HeadingEstimationMethod value : values()) {
            if (value.parsingName.equalsIgnoreCase(name)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown HeadingEstimationMethod: " + name);
    }
}
