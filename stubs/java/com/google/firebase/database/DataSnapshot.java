package com.google.firebase.database;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * Stand-in for Firebase Realtime Database's DataSnapshot: maps the node's JSON to a class, keyed
 * by each field's {@link PropertyName} or else its name.
 */
public class DataSnapshot {

    private static final FieldNamingStrategy PROPERTY_NAMES = field -> {
        // Only fields are read, so a PropertyName on a getter or setter has no effect here;
        // Firebase also maps through getters and setters.
        PropertyName name = field.getAnnotation(PropertyName.class);
        return name != null ? name.value() : field.getName();
    };
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(PROPERTY_NAMES).create();

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    /** Null when the node does not exist; a value that does not fit the class throws. */
    public <T> T getValue(Class<T> valueType) {
        if (!exists()) return null;
        try {
            return GSON.fromJson(value, valueType);
        } catch (JsonParseException e) {
            throw new DatabaseException("Failed to convert " + key + " to " + valueType.getName() + ": " + e.getMessage());
        }
    }
}
