/*
 * Matches dotted property paths against a pattern split into segments, backtracking over each "*"
 * segment, and carries a flag telling whether a match includes or excludes the property.
 */
package com.galtanor.obfuscated;

import java.util.Arrays;
import java.util.List;

/**
 * A property path pattern for the encoder, e.g. "*.class" or "data.beaconData", that includes or
 * excludes the properties it matches. A "*" segment matches any number of path segments.
 */
public class Exclusion {
    private final String[] segments;
    private final boolean include;

    public Exclusion(String pattern, boolean include) {
        this.segments = pattern.split("\\.");
        this.include = include;
    }

    public boolean isWildcard() {
        return segments.length == 1 && segments[0].equals("*");
    }

    public boolean isInclude() {
        return include;
    }

    public boolean matches(TypeKey path) {
        return matches(path.getNames(), 0, 0);
    }

    /**
     * Recursively matches names from index n against segments from index s. A "*" tries every
     * split point, including matching nothing, so "*.class" matches both [class] and [a, b,
     * class]. A literal segment must equal the next name exactly, and a match needs both lists
     * used up together.
     */
    private boolean matches(List<String> names, int n, int s) {
        if (s == segments.length) {
            return n == names.size();
        }
        if (segments[s].equals("*")) {
            for (int i = n; i <= names.size(); i++) {
                if (matches(names, i, s + 1)) {
                    return true;
                }
            }
            return false;
        }
        return n < names.size() && segments[s].equals(names.get(n)) && matches(names, n + 1, s + 1);
    }

    @Override
    public String toString() {
        return (include ? "+" : "-") + Arrays.toString(segments);
    }
}
