/*
 * Serializable three-way state telling whether a location is confirmed, unconfirmed or not
 * available.
 */
package com.galtanor.slutilities.type;

import java.io.Serializable;

public enum LocationConfirmation implements Serializable {
    CONFIRMED, UNCONFIRMED, NO_LOCATION_AVAILABLE
}
