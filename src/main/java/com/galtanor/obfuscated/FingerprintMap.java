/*
 * Keeps an insertion-ordered map from beacon to measured quantity. Equality and hashing delegate
 * to the map, so two instances are equal when they hold the same pairs, whatever their order.
 */
package com.galtanor.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The radios of a radio map, each with the quantity (radio kind and recording device) measured
 * for it, in a fixed order.
 */
public class FingerprintMap {
    private Map<BeaconIdentifier, Quantity> entries = new LinkedHashMap<BeaconIdentifier, Quantity>();

    public Map<BeaconIdentifier, Quantity> getEntries() {
        return entries;
    }

    /**
     * Replaces the map outright rather than copying it, so the iteration order becomes whatever
     * the given map keeps. It must not be null, because equals and hashCode call it.
     */
    public void setEntries(Map<BeaconIdentifier, Quantity> entries) {
        this.entries = entries;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FingerprintMap && entries.equals(((FingerprintMap) obj).entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
