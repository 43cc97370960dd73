/*
 * Static helper that turns a field name and value/class pairs into a TypeLocator keyed by String.
 */
package com.galtanor.obfuscated;

/**
 * Builds {@link TypeLocator}s from value/class pairs.
 */
public final class TypeLocators {

    private TypeLocators() {
    }

    /**
     * One discriminator value and the class it stands for.
     */
    public static class Pair<T> {
        private final String value;
        private final Class<T> type;

        public Pair(String value, Class<T> type) {
            this.value = value;
            this.type = type;
        }
    }

    public static TypeLocator<String> of(String field, Pair<?>... pairs) {
        TypeLocator<String> locator = new TypeLocator<String>(field);
        for (Pair<?> pair : pairs) {
            // Pairs are registered in the order given, so a repeated value ends up with the last
            // class.
            locator.register(pair.value, pair.type);
        }
        return locator;
    }
}
