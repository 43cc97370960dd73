/*
 * Gives each radio of a fingerprint map a position: 0 for the first key the map's key set yields,
 * 1 for the next, and so on. Both directions are kept, index to identifier through a list and
 * identifier to its QuantityVisitor through a hash map, so lookups depend on the identifiers'
 * equals and hashCode. With three radios A, B and C, getVisitor(B) carries index 1, and
 * getIdentifier on that visitor returns B.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Numbers the radios of a fingerprint map in its order, so that cells can refer to a radio by
 * index.
 */
public class BeaconIndex {
    private final List<BeaconIdentifier> identifiers;
    private final Map<BeaconIdentifier, QuantityVisitor> visitors = new HashMap<BeaconIdentifier, QuantityVisitor>();

    public BeaconIndex(FingerprintMap fingerprintMap) {
        // Copies the keys once, so later changes to the fingerprint map do not reach this index.
        identifiers = new ArrayList<BeaconIdentifier>(fingerprintMap.getEntries().keySet());
        for (int i = 0; i < identifiers.size(); i++) {
            visitors.put(identifiers.get(i), new QuantityVisitor(i));
        }
    }

    /**
     * @throws IndexOutOfBoundsException for an index the fingerprint map does not have
     */
    public BeaconIdentifier getIdentifier(QuantityVisitor visitor) {
        return identifiers.get(visitor.getIndex());
    }

    /**
     * @throws IllegalArgumentException for a radio the fingerprint map does not have
     */
    public QuantityVisitor getVisitor(BeaconIdentifier identifier) {
        QuantityVisitor visitor = visitors.get(identifier);
        if (visitor == null) {
            throw new IllegalArgumentException("Radio not in the fingerprint map: " + identifier);
        }
        return visitor;
    }
}
