/*
 * Maps device operating systems to lowercase names. fromString reverses getName, and getName and
 * asString return the same string.
 */
package com.galtanor.obfuscated;

/**
 * Operating system of the device that recorded a measurement or runs the SDK. The names are
 * written into radio maps and JSON records.
 */
public enum OperatingSystem {
    UNDEFINED("undefined"),
    ANDROID("android"),
    IOS("ios");

    private final String name;

    OperatingSystem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String asString() {
        return name;
    }

    /**
     * The system with this name (case ignored); UNDEFINED for null or an unknown name.
     */
    public static OperatingSystem fromString(String name) {
        for (OperatingSystem os : values()) {
            if (os.name.equalsIgnoreCase(name)) {
                return os;
            }
        }
        // Anything unmatched, null included, falls back to UNDEFINED instead of throwing, e.g.
        // "Windows" gives UNDEFINED.
        return UNDEFINED;
    }
}
