/*
 * Writes a value tree as JSON text by recursion: write handles separators, writeValue picks the
 * form by runtime type, and maps, collections, arrays and beans recurse through writeMap,
 * writeArray and writeBean, whose members go back through writeMember and write. Three pieces of
 * per-writer state must stay balanced: hasMember, one flag per open object or array that decides
 * commas; keys, the member-name path used for exclusion matching; and visiting, the objects on the
 * current recursion path. One instance lives per thread through acquire and release, and setOutput
 * must be called before anything is written, since every write goes to output.
 */
package com.galtanor.obfuscated;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The encoder's per-thread writing context: writes Java values as JSON text to a
 * {@link JsonOutput}. Beans are written property by property ({@link ClassProperties}, in name
 * order, keys from the {@link Config}'s naming policy), skipping properties that an
 * {@link Exclusion} excludes; enums by their {@link JsonField} value or name.
 */
public class BeanJsonWriter {

    /**
     * One writer per thread, so the stacks and settings of concurrent writes never mix; every
     * acquire on the thread returns the same instance until release.
     */
    private static final ThreadLocal<BeanJsonWriter> CURRENT = new ThreadLocal<BeanJsonWriter>();

    private String typeKey;
    private boolean lenient;
    private JsonOutput output;
    /**
     * SHALLOW, the default, leaves out bean properties whose value is a collection, map or array;
     * any other level writes them.
     */
    private ReferenceLevel referenceLevel = ReferenceLevel.SHALLOW;
    private Config config = new Config(DefaultNamingPolicy.getInstance());
    private Map<TypeKey, Serializer> serializers;
    /**
     * Empty by default, so every property is written unless setExclusions supplies patterns.
     */
    private List<Exclusion> exclusions = new ArrayList<Exclusion>();

    /**
     * Member-name path from the root to the value being written; writeBean matches
     * currentKey().child(name) against the exclusions.
     */
    private final LinkedList<TypeKey> keys = new LinkedList<TypeKey>();
    /** Objects being written, to stop at cycles. */
    private final Map<Object, Object> visiting = new IdentityHashMap<Object, Object>();
    /** Whether the object or array being written has had a member yet. */
    private final LinkedList<Boolean> hasMember = new LinkedList<Boolean>();
    /** A member name was just written. */
    private boolean afterName;

    /** The context of this thread (made on first use). */
    public static BeanJsonWriter acquire() {
        BeanJsonWriter writer = CURRENT.get();
        if (writer == null) {
            writer = new BeanJsonWriter();
            CURRENT.set(writer);
        }
        return writer;
    }

    /** Drops the context of this thread. */
    public static void release() {
        // Removing the thread's entry means the next acquire starts with a new writer and default
        // settings.
        CURRENT.remove();
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    /** When lenient, a property whose getter fails is left out instead of failing the write. */
    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public JsonOutput getOutput() {
        return output;
    }

    public void setOutput(JsonOutput output) {
        this.output = output;
    }

    public void setReferenceLevel(ReferenceLevel referenceLevel) {
        this.referenceLevel = referenceLevel;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setSerializers(Map<TypeKey, Serializer> serializers) {
        this.serializers = serializers;
    }

    public void setExclusions(List<Exclusion> exclusions) {
        this.exclusions = exclusions;
    }

    private TypeKey currentKey() {
        return keys.isEmpty() ? new TypeKey() : keys.getLast();
    }

    public void beginObject() {
        output.write("{");
        hasMember.add(false);
    }

    public void endObject() {
        hasMember.removeLast();
        output.write("}");
    }

    private void beginArray() {
        output.write("[");
        hasMember.add(false);
    }

    private void endArray() {
        hasMember.removeLast();
        output.write("]");
    }

    private void separate() {
        // Worked case for [1,2]: beginArray pushes false; writing 1 flips the last flag to true
        // with no comma; writing 2 sees true and writes a comma. Outside any container nothing is
        // written.
        if (!hasMember.isEmpty()) {
            if (hasMember.getLast()) {
                output.write(",");
            } else {
                hasMember.set(hasMember.size() - 1, true);
            }
        }
    }

    /** Writes the name of a member of the object being written; the next value is its value. */
    public void writeTypeKey(String name) {
        separate();
        writeString(name);
        output.write(":");
        afterName = true;
    }

    /** Writes a value (a member of an array, the value after a name, or the whole document). */
    public void write(Object value) {
        // After a member name the value follows the colon directly; otherwise an array element
        // needs separate for its comma.
        if (afterName) {
            afterName = false;
        } else if (!hasMember.isEmpty()) {
            separate();
        }
        writeValue(value);
    }

    private void writeValue(Object value) {
        if (value == null) {
            output.write("null");
        } else if (value instanceof String || value instanceof Character) {
            writeString(value.toString());
        } else if (value instanceof Number) {
            // NaN and infinities have no JSON form and become null; every other number is written
            // by its toString.
            double d = ((Number) value).doubleValue();
            output.write(Double.isNaN(d) || Double.isInfinite(d) ? "null" : value.toString());
        } else if (value instanceof Boolean) {
            output.write(value.toString());
        } else if (value instanceof Enum) {
            // An enum's JSON name from TypeRegistry wins; without one its constant name is used.
            String name = TypeRegistry.enumJsonName((Enum) value);
            writeString(name != null ? name : ((Enum) value).name());
        } else if (value instanceof Class) {
            writeString(((Class) value).getName());
        } else if (visiting.containsKey(value)) {
            // A reference back to an object being written is left out.
            output.write("null");
        } else {
            // The object stays marked only while its own contents are written; the finally unmarks
            // it even if a getter throws, so a later sibling reference to it is written in full.
            visiting.put(value, value);
            try {
                if (value instanceof Map) {
                    writeMap((Map<?, ?>) value);
                } else if (value instanceof Collection) {
                    writeArray(((Collection<?>) value).toArray());
                } else if (value.getClass().isArray()) {
                    // Arrays of any component type, primitives included, are boxed element by
                    // element through reflection so writeArray can treat them alike.
                    Object[] items = new Object[Array.getLength(value)];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = Array.get(value, i);
                    }
                    writeArray(items);
                } else {
                    writeBean(value);
                }
            } finally {
                visiting.remove(value);
            }
        }
    }

    private void writeArray(Object[] items) {
        beginArray();
        for (Object item : items) {
            write(item);
        }
        endArray();
    }

    private void writeMap(Map<?, ?> map) {
        beginObject();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            // Map keys become member names through String.valueOf, so a null key gives the name
            // "null"; map entries are not checked against exclusions.
            writeMember(String.valueOf(e.getKey()), e.getValue());
        }
        endObject();
    }

    private void writeBean(Object bean) {
        beginObject();
        // Properties come in ClassProperties order; one is skipped when it is not readable, when
        // JsonProperty disables it, or when the first matching exclusion excludes its path.
        for (BeanProperty property : ClassProperties.forClass(bean.getClass()).getProperties()) {
            if (!property.isReadable() || !property.isEnabled()) {
                continue;
            }
            String name = config.getNamingPolicy().nameOf(property);
            if (!isIncluded(currentKey().child(name))) {
                continue;
            }
            Object value;
            try {
                value = property.getValue(bean);
            } catch (ReflectiveOperationException e) {
                // Lenient writing drops only properties whose read fails reflectively; other
                // runtime exceptions from a getter still escape.
                if (lenient) {
                    continue;
                }
                throw new MappingException("Cannot read " + property, e);
            }
            // This check applies to bean properties only; a collection passed to write directly or
            // held in a map is still written.
            if (referenceLevel == ReferenceLevel.SHALLOW && isContainer(value)) {
                continue;
            }
            writeMember(name, value);
        }
        endObject();
    }

    private static boolean isContainer(Object value) {
        return value instanceof Collection || value instanceof Map || (value != null && value.getClass().isArray());
    }

    private void writeMember(String name, Object value) {
        writeTypeKey(name);
        // The name is pushed after it is written and popped in finally, so nested beans see the
        // full path and the stack stays balanced if the value fails.
        keys.add(currentKey().child(name));
        try {
            write(value);
        } finally {
            keys.removeLast();
        }
    }

    /** The first pattern that matches decides; without one the property is written. */
    private boolean isIncluded(TypeKey path) {
        // Order matters: when several patterns match a path, only the first one's isInclude result
        // counts.
        for (Exclusion exclusion : exclusions) {
            if (exclusion.matches(path)) {
                return exclusion.isInclude();
            }
        }
        return true;
    }

    private void writeString(String text) {
        StringBuilder b = new StringBuilder(text.length() + 2);
        b.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                case '\b': b.append("\\b"); break;
                case '\f': b.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        b.append("\\u00").append(JsonEncoder.HEX_DIGITS[c >> 4]).append(JsonEncoder.HEX_DIGITS[c & 0xF]);
                    } else {
                        b.append(c);
                    }
            }
        }
        b.append('"');
        output.write(b.toString());
    }
}
