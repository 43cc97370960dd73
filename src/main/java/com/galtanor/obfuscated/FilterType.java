/*
 * Filter choices, each with a string code. fromCode finds a type by matching its code without
 * regard to case.
 */
package com.galtanor.obfuscated;

public enum FilterType {

    NONE("NONE"),
    LAMBDA_FILTER("LAMBDA_FILTER");

    private final String code;

    FilterType(String code) {
        this.code = code;
    }

    public static FilterType fromCode(String name) {
        for (FilterType type : FilterType.values()) {
            if (type.getCode().equalsIgnoreCase(name))
                return type;
        }
        // No match, a null name included, throws IllegalArgumentException without a message.
        throw new IllegalArgumentException();
    }

    public String getCode() {
        return code;
    }

}
