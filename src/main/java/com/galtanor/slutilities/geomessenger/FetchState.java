/*
 * Snapshot of conditional-request state: the ETag of the zone list, a map from zone id to its
 * messages ETag, and whether zones or messages changed in the fetch that produced it.
 */
package com.galtanor.slutilities.geomessenger;

import java.util.Map;

public class FetchState {

    private String zonesEtag;
    private Map<String, String> etags;
    private boolean zonesChanged;
    private boolean messagesChanged;


    /**
     * This form leaves both changed flags false, as used for the empty starting state.
     */
    public FetchState(String zonesEtag, Map<String, String> etags) {
        this.zonesEtag = zonesEtag;
        this.etags = etags;
    }

    public FetchState(String zonesEtag, Map<String, String> etags, boolean zonesChanged,
                      boolean messagesChanged) {
        this.zonesEtag = zonesEtag;
        this.etags = etags;
        this.zonesChanged = zonesChanged;
        this.messagesChanged = messagesChanged;
    }


    public String getZonesEtag() {
        return zonesEtag;
    }

    public String getEtag(String zoneId) {
        // Returns null for a zone with no stored ETag; fetchMessages passes that straight to
        // setIfNoneMatch.
        return etags.get(zoneId);
    }

    public Map<String, String> getEtags() {
        return etags;
    }

    public boolean isZonesChanged() {
        return zonesChanged;
    }

    public boolean isMessagesChanged() {
        return messagesChanged;
    }
}
