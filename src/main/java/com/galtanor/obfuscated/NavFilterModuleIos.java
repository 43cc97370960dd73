/*
 * Navigation filter variants, each with a code string and a readable label.
 */
package com.galtanor.obfuscated;

public enum NavFilterModuleIos {

    ORIGINAL("ORIGINAL", "Original"),
    OLD("OLD", "Old"),
    DETECT_OUTSIDE_MAP("DETECT_OUTSIDE_MAP", "Detect-outside-map"),
    UNDEFINED("UNDEFINED", "Undefined");

    private final String code;

    private final String label;


    NavFilterModuleIos(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching ignores case, so "detect_outside_map" gives DETECT_OUTSIDE_MAP. A null or unknown
     * code gives UNDEFINED instead of throwing.
     */
    public static NavFilterModuleIos fromCode(String code) {
        for (NavFilterModuleIos s : NavFilterModuleIos.values()) {
            if (s.getCode().equalsIgnoreCase(code)) {
                return s;
            }
        }
        return UNDEFINED;
    }
}
