/*
 * Lists the selectable filter algorithms, each with a lookup key equal to its constant name and a
 * display label. NavFilterFactory turns a value into a filter.
 */
package com.galtanor.obfuscated;

public enum NavFilterModule {
    ORIGINAL("ORIGINAL", "Original"),
    NEG_INFO_DEV("NEG_INFO_DEV", "NegInfo (dev)"),
    NEG_INFO_GAUSS("NEG_INFO_GAUSS", "NegInfo (Gauss)"),
    PRESSURE_V1("PRESSURE_V1", "Pressure (v1)"),
    PRESSURE_DEV("PRESSURE_DEV", "Pressure (dev)"),
    PRESSURE_FALLBACK_ORIGINAL("PRESSURE_FALLBACK_ORIGINAL", "Pressure (fallback Original)"),
    SOFT_REINIT("SOFT_REINIT", "Soft reinit"),
    DEAD_RECKONING("DEAD_RECKONING", "Dead-reckoning"),
    UNDEFINED("UNDEFINED", "Undefined"),
    RECURSIVE_RELATIVE("RECURSIVE_RELATIVE", "Recursive relative"),
    RB_RELATIVE("RB_RELATIVE", "RB relative"),
    RB_LINE("RB_LINE", "RB line"),
    INDIVIDUAL_RELATIVE("INDIVIDUAL_RELATIVE", "Individual relative");

    private final String key;
    private final String label;

    NavFilterModule(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * Case-insensitive linear search by key; a null or unmatched key yields UNDEFINED instead of
     * an exception. For example, "rb_line" gives RB_LINE and "foo" gives UNDEFINED, which the
     * factory then rejects.
     */
    public static NavFilterModule fromKey(String key) {
        for (final NavFilterModule module : values()) {
            if (module.getKey().equalsIgnoreCase(key)) {
                return module;
            }
        }
        return UNDEFINED;
    }

    public String getKey() {
        return key;
    }
}
