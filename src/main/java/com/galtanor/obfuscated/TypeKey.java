/*
 * Path value used as a key while mapping. child copies the name list and appends one name, so
 * deriving a child never changes its parent. Equality and hashing go by the name list, so a key
 * built by parse matches one built by child calls with the same names.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of field names from the root of a JSON document, e.g. "values.geometry". The elements
 * of an array share the path of the array. The root is the empty path.
 */
public class TypeKey {
    private final List<String> names;

    public TypeKey() {
        this(new ArrayList<String>());
    }

    private TypeKey(List<String> names) {
        this.names = names;
    }

    /**
     * @param path dot-separated field names; null or "" is the root
     */
    public static TypeKey parse(String path) {
        if (path == null || path.isEmpty()) {
            return new TypeKey();
        }
        // split drops trailing empty strings, so "a.b." gives [a, b], while "a..b" keeps an empty
        // name between the two.
        return new TypeKey(new ArrayList<String>(Arrays.asList(path.split("\\."))));
    }

    public TypeKey child(String name) {
        // The list is copied so that a parent and its other children keep their own names.
        List<String> list = new ArrayList<String>(names);
        list.add(name);
        return new TypeKey(list);
    }

    public List<String> getNames() {
        return names;
    }

    public String getLast() {
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypeKey && names.equals(((TypeKey) obj).names);
    }

    @Override
    public int hashCode() {
        return names.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (String name : names) {
            // Dots go only between names, so the root prints as an empty string.
            if (b.length() > 0) {
                b.append('.');
            }
            b.append(name);
        }
        return b.toString();
    }
}
