/*
 * Three outcomes of a validation: invalid character, out of range, or valid.
 */
package com.dalvorix.ginzasix.enums;

public enum ValidationResult {
    INVALID_CHARACTER,
    OUT_OF_RANGE,
    VALID
}
