/*
 * Walks a tree of Maps, Lists and scalars recursively while keeping two stacks: the path of the
 * node being bound and the values leading to it. Deserializers can read these through
 * getCurrentKey and getCurrentValue. Each node first checks for a deserializer registered for its
 * path, then for one registered for its raw class, then falls through to built-in conversions
 * chosen by the declared type. Map entries and bean properties push a child path, while array
 * elements keep their array's path. The stacks belong to the instance, so one registry binds one
 * tree at a time.
 */
package com.galtanor.obfuscated;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps a tree of plain JSON values (from {@link JsonTokenizer}) onto Java objects. Beans are made
 * with their no-argument constructor and filled property by property ({@link ClassProperties},
 * keys as {@link BeanProperty#getJsonName()}); lists, sets, maps, arrays, enums (by constant name
 * or {@link JsonField} value), strings, numbers and booleans are converted to the declared types.
 * A {@link Deserializer} registered for a path ({@link TypeKey}) or a class takes over there, e.g.
 * to pick the subclass of an abstract property.
 */
public class TypeRegistry {

    /**
     * Looked up by the exact raw class, so a deserializer for a supertype is not used for its
     * subclasses.
     */
    private final Map<Class, Deserializer> classDeserializers = new HashMap<Class, Deserializer>();
    private final Map<TypeKey, Deserializer> keyDeserializers = new HashMap<TypeKey, Deserializer>();
    /**
     * map() seeds this with the root, and bindChild pushes and pops around each child.
     */
    private final LinkedList<TypeKey> keys = new LinkedList<TypeKey>();
    /**
     * bind pushes and its finally block pops, so the top is always the value being bound.
     */
    private final LinkedList<Object> values = new LinkedList<Object>();

    public void addDeserializer(Class type, Deserializer deserializer) {
        classDeserializers.put(type, deserializer);
    }

    public void addDeserializer(TypeKey key, Deserializer deserializer) {
        keyDeserializers.put(key, deserializer);
    }

    /** The path of the value being mapped. */
    public TypeKey getCurrentKey() {
        return keys.isEmpty() ? new TypeKey() : keys.getLast();
    }

    /** The plain JSON value being mapped. */
    public Object getCurrentValue() {
        return values.isEmpty() ? null : values.getLast();
    }

    /** Maps the whole tree; only registered paths get typed objects. */
    public Object map(Object value) {
        return map(value, null);
    }

    /** Maps the whole tree onto the given type. */
    public Object map(Object value, Type type) {
        keys.clear();
        values.clear();
        // This root key is never popped, which is why the clears above are needed at the start of
        // the next call.
        keys.add(new TypeKey());
        return bind(value, type);
    }

    private Object bind(Object value, Type type) {
        values.add(value);
        try {
            // A path deserializer takes precedence over everything in bindAs, including class
            // deserializers.
            Deserializer deserializer = keyDeserializers.get(getCurrentKey());
            if (deserializer != null) {
                // For a list at a registered path, each element becomes the current value and is
                // handed to the deserializer with the first type argument. The result is always a
                // List, and for an array class the element type is null, since typeArgument reads
                // only parameterized types.
                if (value instanceof List) {
                    // The elements of an array share its path, so the deserializer makes each one.
                    List<Object> list = new ArrayList<Object>();
                    for (Object element : (List<?>) value) {
                        values.add(element);
                        try {
                            list.add(deserializer.deserialize(this, element, typeArgument(type, 0)));
                        } finally {
                            values.removeLast();
                        }
                    }
                    return list;
                }
                return deserializer.deserialize(this, value, type);
            }
            return bindAs(value, type);
        } finally {
            values.removeLast();
        }
    }

    private Object bindChild(String name, Object value, Type type) {
        // The finally block keeps the path stack balanced when binding throws.
        keys.add(getCurrentKey().child(name));
        try {
            return bind(value, type);
        } finally {
            keys.removeLast();
        }
    }

    /**
     * Maps a value at the current path onto the given type, without the deserializer registered
     * for the path (for deserializers that have picked the type).
     */
    public Object bindAs(Object value, Type type) {
        // Checks run in this order: class deserializer, null, untyped, array, collection, map,
        // enum, scalar, bean. A class deserializer therefore also receives null values.
        Class raw = rawClass(type);
        if (raw != null && classDeserializers.containsKey(raw)) {
            return classDeserializers.get(raw).deserialize(this, value, type);
        }
        if (value == null) {
            // A JSON null stays null for reference types and becomes zero through convertScalar
            // for primitives: 0 for int, 0.0 for double, false for boolean.
            return raw != null && raw.isPrimitive() ? convertScalar(0L, raw) : null;
        }
        if (raw == null || raw == Object.class) {
            // Without a usable declared type, for example a type variable, which rawClass maps to
            // null, the subtree is rebuilt untyped.
            return bindUntyped(value);
        }
        if (raw.isArray()) {
            List<Object> list = bindList(value, raw.getComponentType());
            // Elements bound to the component type are copied in with Array.set, which unboxes
            // them for primitive arrays.
            Object array = Array.newInstance(raw.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(array, i, list.get(i));
            }
            return array;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            List<Object> list = bindList(value, typeArgument(type, 0));
            // Any Set type gets a LinkedHashSet, which drops duplicates and keeps first-seen
            // order. Every other Collection type gets an ArrayList.
            if (Set.class.isAssignableFrom(raw)) {
                return new LinkedHashSet<Object>(list);
            }
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : asMap(value, raw).entrySet()) {
                String name = String.valueOf(e.getKey());
                // Each key is stringified, and its value is bound under the key's child path,
                // using the map's second type argument as the value type.
                map.put(name, bindChild(name, e.getValue(), typeArgument(type, 1)));
            }
            return map;
        }
        if (raw.isEnum()) {
            return bindEnum(value, raw);
        }
        if (isScalar(raw)) {
            return convertScalar(value, raw);
        }
        return bindBean(value, raw);
    }

    private Object bindUntyped(Object value) {
        // Maps and lists are rebuilt with their children bound at their own paths, so path
        // deserializers below an untyped node still apply. Scalars pass through unchanged.
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String name = String.valueOf(e.getKey());
                map.put(name, bindChild(name, e.getValue(), null));
            }
            return map;
        }
        if (value instanceof List) {
            return bindList(value, null);
        }
        return value;
    }

    private List<Object> bindList(Object value, Type elementType) {
        if (!(value instanceof List)) {
            // A non-list where an array or collection is declared fails, and the message includes
            // the path.
            throw new MappingException("Expected an array at " + getCurrentKey() + " but was " + value);
        }
        List<Object> list = new ArrayList<Object>();
        for (Object element : (List<?>) value) {
            list.add(bind(element, elementType));
        }
        return list;
    }

    private Map<?, ?> asMap(Object value, Class type) {
        if (!(value instanceof Map)) {
            throw new MappingException("Expected an object for " + type.getName() + " at " + getCurrentKey()
                    + " but was " + value);
        }
        return (Map<?, ?>) value;
    }

    private Object bindBean(Object value, Class type) {
        Map<?, ?> map = asMap(value, type);
        // Checked after asMap, so a non-object is reported first. An abstract type needs a path or
        // class deserializer that picks a concrete class.
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            throw new MappingException("No concrete class for " + type.getName() + " at " + getCurrentKey());
        }
        Object bean;
        try {
            Constructor constructor = type.getDeclaredConstructor();
            // This also allows private no-argument constructors; a class without a no-argument
            // constructor fails with MappingException.
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new MappingException("Cannot create " + type.getName(), e);
        }
        Map<String, BeanProperty> properties = new HashMap<String, BeanProperty>();
        for (BeanProperty property : ClassProperties.forClass(type).getProperties()) {
            // Only writable, enabled properties are settable, keyed by JSON name. If two share a
            // name, the one listed later wins.
            if (property.isWritable() && property.isEnabled()) {
                properties.put(property.getJsonName(), property);
            }
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String name = String.valueOf(e.getKey());
            BeanProperty property = properties.get(name);
            // Keys without a property (e.g. "class" type hints) are ignored.
            if (property != null) {
                // Bound with the property's generic type, so a List<Foo> property gets Foo
                // elements.
                Object propertyValue = bindChild(name, e.getValue(), property.getGenericType());
                try {
                    property.setValue(bean, propertyValue);
                } catch (ReflectiveOperationException ex) {
                    throw new MappingException("Cannot set " + property, ex);
                }
            }
        }
        return bean;
    }

    private Object bindEnum(Object value, Class type) {
        String text = String.valueOf(value);
        for (Object constant : type.getEnumConstants()) {
            Enum e = (Enum) constant;
            // Either the constant name or its JsonField value matches, and the first match in
            // declaration order is returned.
            if (e.name().equals(text) || text.equals(enumJsonName(e))) {
                return e;
            }
        }
        throw new MappingException("No " + type.getSimpleName() + " constant for '" + text + "' at " + getCurrentKey());
    }

    /**
     * The {@link JsonField} value of an enum constant, or null.
     */
    static String enumJsonName(Enum e) {
        try {
            // Reads the annotation from the constant's field; if the field is not found, the
            // result is null rather than an error.
            JsonField field = e.getDeclaringClass().getField(e.name()).getAnnotation(JsonField.class);
            return field != null ? field.value() : null;
        } catch (NoSuchFieldException ex) {
            return null;
        }
    }

    private static boolean isScalar(Class type) {
        // Any Number subclass counts as a scalar, along with primitives, String, Boolean and
        // Character.
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class;
    }

    private Object convertScalar(Object value, Class type) {
        // JSON objects and arrays never convert to scalars.
        if (value instanceof Map || value instanceof List) {
            throw new MappingException("Expected a " + type.getSimpleName() + " at " + getCurrentKey() + " but was " + value);
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                // Numbers convert through intValue, so 2 gives true and 0.5 gives false, because
                // 0.5 truncates to 0.
                return ((Number) value).intValue() != 0;
            }
            // Any text other than a case-insensitive "true" gives false.
            return Boolean.parseBoolean(String.valueOf(value));
        }
        if (type == char.class || type == Character.class) {
            String text = String.valueOf(value);
            // Only the first character is kept, and an empty string gives the NUL character.
            return text.isEmpty() ? '\0' : text.charAt(0);
        }
        Number number;
        if (value instanceof Number) {
            number = (Number) value;
        } else if (value instanceof Boolean) {
            // true counts as 1 and false as 0.
            number = ((Boolean) value) ? 1 : 0;
        } else {
            try {
                // Text is parsed as a double first, so "12.7" bound to an int gives 12.
                number = Double.valueOf(String.valueOf(value));
            } catch (NumberFormatException e) {
                throw new MappingException("Not a number at " + getCurrentKey() + ": " + value, e);
            }
        }
        // Narrowing follows Java's Number conversions: a double too large for int saturates at
        // Integer.MAX_VALUE, while an integer 300 bound to a byte wraps to 44.
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        if (type == short.class || type == Short.class) {
            return number.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        }
        // Other Number types, such as BigDecimal, receive the given or parsed number unconverted.
        return number;
    }

    /**
     * A parameterized type gives its raw class, a generic array gives an array class of its
     * component, and a wildcard gives its first upper bound. Type variables and anything else give
     * null, which bindAs treats as untyped.
     */
    private static Class rawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Class component = rawClass(((GenericArrayType) type).getGenericComponentType());
            // A generic array whose component has no raw class becomes Object[].
            return component == null ? Object[].class : Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return null;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            // A missing index or a raw, non-parameterized type gives null, so a raw List gets
            // untyped elements.
            return index < arguments.length ? arguments[index] : null;
        }
        return null;
    }
}
