/*
 * Holds a single naming policy for the JSON encoder, fixed at construction and never replaced.
 */
package com.galtanor.obfuscated;

/**
 * Settings of the JSON encoder: how properties are named.
 */
public class Config {
    private final DefaultNamingPolicy namingPolicy;

    public Config(DefaultNamingPolicy namingPolicy) {
        this.namingPolicy = namingPolicy;
    }

    public DefaultNamingPolicy getNamingPolicy() {
        return namingPolicy;
    }
}
