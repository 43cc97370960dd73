/*
 * Replaces the text shown in a password field with a view that reports the real length but gives
 * the mask character at every position. The view reads the source's length each time it is asked,
 * so typing or deleting changes the number of dots without a new transformation being built.
 */
package com.dalvorix.ginzasix.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Password transformation that masks every character at once, including the one just typed
 * (the platform method shows the last character for a moment).
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {

    private static final char MASK = '\u2022';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(source);
    }

    /**
     * Read-through view of the source text with each character replaced by the mask, so edits to
     * the source show up at once.
     */
    private static class MaskedSequence implements CharSequence {

        private final CharSequence source;

        MaskedSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return MASK;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // A subsequence wraps the matching part of the source, so layout code measuring a
            // range still sees only masks.
            return new MaskedSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // toString builds a fresh string of masks, so copying the displayed text yields dots,
            // not the typed characters.
            char[] masked = new char[length()];
            java.util.Arrays.fill(masked, MASK);
            return new String(masked);
        }
    }
}
