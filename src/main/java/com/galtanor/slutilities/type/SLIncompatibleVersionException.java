/*
 * Checked exception with a message only. It has no cause constructor, so it cannot wrap another
 * exception.
 */
package com.galtanor.slutilities.type;

/**
 * Data written by a version of the SDK that this version cannot read. Not an
 * {@link SLIndoorLocationException}: callers catch the two separately.
 */
public class SLIncompatibleVersionException extends Exception {

    public SLIncompatibleVersionException(String message) {
        super(message);
    }
}
