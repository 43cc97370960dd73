/*
 * Holds one setting's current value next to its default, plus a flag recording whether it was ever
 * set. setValue always sets the flag, even when the new value equals the default. copyFrom moves
 * both the value and the flag from another setting. Equality and hashing use only the name and the
 * current value.
 */
package com.galtanor.obfuscated;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * One named, typed value of {@link NavigationSettings} with its default. A setting counts as
 * modified once a value has been set on it (even the default), and only modified settings are
 * written unless all are asked for.
 *
 * @param <T> the value type ({@code type} is its class, for the readers and writers)
 */
public class Setting<T> {
    private final String name;
    private final T defaultValue;
    private final Class<T> type;
    private final Set<SettingTag> tags;
    private T value;
    private boolean modified;

    public Setting(String name, T defaultValue, Class<T> type, SettingTag... tags) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
        // EnumSet.copyOf throws on an empty plain collection, hence the separate empty-set branch.
        // The copy drops duplicate tags and iterates in declaration order, and the wrapper makes
        // the returned set read-only.
        this.tags = tags.length == 0 ? Collections.<SettingTag>emptySet()
                : Collections.unmodifiableSet(EnumSet.copyOf(Arrays.asList(tags)));
        // A new setting starts at its default and counts as unmodified.
        this.value = defaultValue;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    public Set<SettingTag> getTags() {
        return tags;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        this.modified = true;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Takes over the value and the modified flag of another setting of the same name.
     */
    public void copyFrom(Setting<T> other) {
        this.value = other.value;
        this.modified = other.modified;
    }

    /**
     * Equal when name and value are equal; the modified flag does not count.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Setting other = (Setting) obj;
        // Default value, type, tags and the modified flag are ignored, so a set and an unset
        // setting with the same name and value are equal.
        return name.equals(other.name) && (value != null ? value.equals(other.value) : other.value == null);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The marker appears whenever the current value equals the default, whether or not it was
        // set. A null value is never marked.
        return name + "=" + value + (value != null && value.equals(defaultValue) ? " (default)" : "");
    }
}
