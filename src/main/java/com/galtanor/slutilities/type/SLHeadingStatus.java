/*
 * Three heading qualities, from confirmed down to undefined.
 */
package com.galtanor.slutilities.type;

/**
 * Quality of a reported heading. The constant order is part of the Parcel format
 * ({@code SLHeadingUpdate} writes the ordinal).
 */
public enum SLHeadingStatus {
    CONFIRMED,
    UNCONFIRMED,
    UNDEFINED
}
