/*
 * Names the estimator kinds by text labels and maps free text back to a kind.
 */
package com.galtanor.obfuscated;

public enum EstimatorType {

    GAUSS("GAUSS"),
    NEGATIVE_INFO("NEGATIVE_INFO"),
    DEV("DEV"),
    UNDEFINED("UNDEFINED");

    private final String label;


    EstimatorType(final String t) {
        label = t;
    }


    /**
     * Matching ignores case. Unknown text, including null (equalsIgnoreCase returns false for it),
     * yields UNDEFINED instead of throwing.
     */
    public static EstimatorType fromString(final String text) {
        for (final EstimatorType estType : EstimatorType.values()) {
            if (estType.getLabel().equalsIgnoreCase(text)) {
                return estType;
            }
        }
        return EstimatorType.UNDEFINED;
    }


    public String getLabel() {
        return label;
    }

}
