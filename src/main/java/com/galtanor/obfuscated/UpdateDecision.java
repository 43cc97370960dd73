/*
 * Pairs an UpdateType with a reinit flag supplied by the caller; the flag is stored independently
 * of the type's own isReinit.
 */
package com.galtanor.obfuscated;

public class UpdateDecision {
    /**
     * Information describing how to update the particle filter.
     */

    private final UpdateType updateType;
    private final boolean reinit;

    public UpdateDecision(UpdateType updateType, boolean reinit) {
        this.updateType = updateType;
        this.reinit = reinit;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public boolean isReinit() {
        return reinit;
    }
}
