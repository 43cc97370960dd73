/*
 * Lists the bias model kinds with text labels and maps text back to a kind.
 */
package com.galtanor.obfuscated;

public enum RadioBiasModelType {

    STANDARD("STANDARD"),
    RELATIVE("RELATIVE"),
    RECURSIVE_RELATIVE("RECURSIVE_RELATIVE"),
    RAO_BLACKWELLIZED_RELATIVE("RAO_BLACKWELLIZED_RELATIVE"),
    RAO_BLACKWELLIZED_LINE("RAO_BLACKWELLIZED_LINE"),
    INDIVIDUAL_RECURSIVE_RELATIVE("INDIVIDUAL_RECURSIVE_RELATIVE"),
    RECURSIVE_RELATIVE_DEV("RECURSIVE_RELATIVE_DEV"),
    CONSTANT_RELATIVE("CONSTANT_RELATIVE"),
    UNDEFINED("UNDEFINED");


    private final String label;


    RadioBiasModelType(final String t) {
        label = t;
    }


    /**
     * Case-insensitive; unmatched text or null gives UNDEFINED.
     */
    public static RadioBiasModelType fromString(final String text) {
        for (final RadioBiasModelType model : RadioBiasModelType.values()) {
            if (model.getLabel().equalsIgnoreCase(text)) {
                return model;
            }
        }
        return RadioBiasModelType.UNDEFINED;
    }


    public String getLabel() {
        return label;
    }
}
