/*
 * Lists the single iOS heading estimator choice and maps its name from settings files to it.
 */
package com.galtanor.obfuscated;

/**
 * How the iOS SDK estimates the heading.
 * The parsing name is the name in settings files; fromParsingName ignores case.
 */
public enum HeadingEstimationMethodIos {
    SLHeadingEstimationMethodDefault("SLHeadingEstimationMethodDefault");

    private final String parsingName;

    HeadingEstimationMethodIos(String parsingName) {
        this.parsingName = parsingName;
    }

    public String getParsingName() {
        return parsingName;
    }

    /**
     * @throws IllegalArgumentException for a name that matches no constant
     */
    public static HeadingEstimationMethodIos fromParsingName(String name) {
        // Any casing of the one name matches; anything else, null included, falls through to the
        // exception.
        for (HeadingEstimationMethodIos value : values()) {
            if (value.parsingName.equalsIgnoreCase(name)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown HeadingEstimationMethodIos: " + name);
    }
}
