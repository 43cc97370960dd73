/*
 * Two constants choosing an input mode: numbers only, or normal text.
 */
package com.dalvorix.ginzasix.enums;

public enum InputMode {
    NUMBER_ONLY,
    NORMAL_TEXT
}
