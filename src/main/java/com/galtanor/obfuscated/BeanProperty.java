/*
 * Joins a field and optional accessors under one name and prefers the accessors: reads go through
 * the getter, writes through the setter, and the field is used only when that accessor is absent.
 * Readability, writability and the JSON key are derived on each call from which members are set
 * and from the JsonField and JsonProperty annotations.
 */
package com.galtanor.obfuscated;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * One property of a bean class for the JSON mapper: a field, a getter and/or a setter under one
 * name. Public fields are read and written directly; otherwise the getter and setter are used.
 */
public class BeanProperty {
    private final String name;
    private final ClassProperties owner;
    private Field field;
    private Method getter;
    private Method setter;

    public BeanProperty(Field field, ClassProperties owner) {
        this.name = field.getName();
        this.owner = owner;
        this.field = field;
    }

    public BeanProperty(String name, ClassProperties owner) {
        this.name = name;
        this.owner = owner;
        // The field is looked up through the owner; getter and setter are attached afterwards with
        // setGetter and setSetter.
        this.field = owner.getDeclaredField(name);
    }

    public void setGetter(Method getter) {
        this.getter = getter;
    }

    public void setSetter(Method setter) {
        this.setter = setter;
    }

    public String getName() {
        return name;
    }

    private boolean isPublicField() {
        // Transient and synthetic public fields do not count as public, so they are neither read
        // nor written directly.
        return field != null && Modifier.isPublic(field.getModifiers())
                && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic();
    }

    /**
     * A property that can be neither read nor written (e.g. a private field without accessors).
     */
    public boolean isUnused() {
        return getter == null && setter == null && !isPublicField();
    }

    /**
     * The key in JSON: the {@link JsonField} or {@link JsonProperty} name if one is given, else the
     * property name.
     */
    public String getJsonName() {
        // Lookup order: a non-empty JsonField value on the field, then a non-empty JsonProperty
        // name, then the property name; an empty annotation value falls through to the next step.
        if (field != null) {
            JsonField jsonField = field.getAnnotation(JsonField.class);
            if (jsonField != null && !jsonField.value().isEmpty()) {
                return jsonField.value();
            }
        }
        JsonProperty property = getAnnotation();
        if (property != null && !property.name().isEmpty()) {
            return property.name();
        }
        return name;
    }

    /**
     * False when a {@link JsonProperty} annotation turns the property off.
     */
    public boolean isEnabled() {
        JsonProperty property = getAnnotation();
        return property == null || property.enabled();
    }

    private JsonProperty getAnnotation() {
        // The field's annotation wins over the getter's; a setter's annotation is never consulted.
        if (field != null && field.getAnnotation(JsonProperty.class) != null) {
            return field.getAnnotation(JsonProperty.class);
        }
        if (getter != null && getter.getAnnotation(JsonProperty.class) != null) {
            return getter.getAnnotation(JsonProperty.class);
        }
        return null;
    }

    public boolean isReadable() {
        return getter != null || isPublicField();
    }

    public boolean isWritable() {
        // A final public field with no setter is readable but not writable.
        return setter != null || (isPublicField() && !Modifier.isFinal(field.getModifiers()));
    }

    /**
     * The declared (generic) type of the value.
     */
    public Type getGenericType() {
        // The setter's parameter type comes first because it is what setValue must accept; then
        // the field type, then the getter's return type.
        if (setter != null) {
            return setter.getGenericParameterTypes()[0];
        }
        if (field != null) {
            return field.getGenericType();
        }
        return getter.getGenericReturnType();
    }

    public Object getValue(Object bean) throws ReflectiveOperationException {
        if (getter != null) {
            // setAccessible lets non-public getters run; it is repeated on every call.
            getter.setAccessible(true);
            return getter.invoke(bean);
        }
        return field.get(bean);
    }

    public void setValue(Object bean, Object value) throws ReflectiveOperationException {
        if (setter != null) {
            setter.setAccessible(true);
            setter.invoke(bean, value);
        } else {
            field.set(bean, value);
        }
    }

    @Override
    public String toString() {
        // Used in error messages such as the JSON writer's "Cannot read" failure.
        return owner + "." + name;
    }
}
