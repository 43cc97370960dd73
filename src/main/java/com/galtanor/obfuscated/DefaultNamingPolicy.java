/*
 * A stateless shared instance that leaves every naming decision to the property's own getJsonName.
 */
package com.galtanor.obfuscated;

/**
 * Names properties in JSON by their {@link JsonField}/{@link JsonProperty} name, else by the
 * property name.
 */
public class DefaultNamingPolicy {
    private static final DefaultNamingPolicy INSTANCE = new DefaultNamingPolicy();

    public static DefaultNamingPolicy getInstance() {
        return INSTANCE;
    }

    public String nameOf(BeanProperty property) {
        return property.getJsonName();
    }
}
