/*
 * Radio likelihood model types, each identified by a code string.
 */
package com.galtanor.obfuscated;

public enum RadioLikelihoodModelsTypeIos {

    ORIGINAL("ORIGINAL"),
    NEGATIVE_INFO("NEGATIVE_INFO"),
    UNDEFINED("UNDEFINED");

    private final String code;

    RadioLikelihoodModelsTypeIos(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Comparison ignores case. Null or unknown input returns UNDEFINED rather than failing, so
     * callers always get a constant.
     */
    public static RadioLikelihoodModelsTypeIos fromCode(String code) {
        for (RadioLikelihoodModelsTypeIos s : RadioLikelihoodModelsTypeIos.values()) {
            if (s.getCode().equalsIgnoreCase(code)) {
                return s;
            }
        }
        return UNDEFINED;
    }
}
