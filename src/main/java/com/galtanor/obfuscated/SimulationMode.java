/*
 * Simulation variants, each with a string code. fromCode picks one by matching the code without
 * regard to case.
 */
package com.galtanor.obfuscated;

public enum SimulationMode {

    HEADING_DEPENDENT_SIM("HEADING_DEPENDENT_SIM"),
    HEADING_AND_JUMP_DEPENDENT_SIM("HEADING_AND_JUMP_DEPENDENT_SIM"),
    HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS("HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS");

    private final String code;

    SimulationMode(String code) {
        this.code = code;
    }

    public static SimulationMode fromCode(String name) {
        for (SimulationMode mode : SimulationMode.values()) {
            if (mode.getCode().equalsIgnoreCase(name))
                return mode;
        }
        // An unmatched or null name throws IllegalArgumentException.
        throw new IllegalArgumentException();
    }

    public String getCode() {
        return code;
    }
}
