/*
 * Tells whether a version record has both of the fields an update check needs.
 */
package com.dalvorix.ginzasix.utils.extensions;

import com.dalvorix.ginzasix.maintenance.Version;

/**
 * Checks on the "version" node of the realtime database.
 */
public final class UpdateChecks {

    private UpdateChecks() {}

    /**
     * A version node is usable only with both a minimum version and a store link.
     */
    public static boolean isValid(Version version) {
        // version itself must not be null; only its two fields are checked.
        return version.getMinRequiredVersion() != null && version.getStoreLink() != null;
    }
}
