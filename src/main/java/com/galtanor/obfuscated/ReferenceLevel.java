/*
 * Selects how deep the encoder goes when writing nested containers.
 */
package com.galtanor.obfuscated;

/**
 * How far the encoder follows references: SHALLOW writes the collections, maps and arrays only
 * at the root, not inside objects; DEEP writes them everywhere.
 */
public enum ReferenceLevel {
    SHALLOW,
    DEEP
}
