/*
 * Three failure causes: no network, a failed server exchange, or an unloaded location manager.
 */
package com.galtanor.slutilities.geomessenger;

/**
 * Why the GeoMessenger could not fetch or check its zones; travels in broadcasts, so it is
 * Serializable (as every enum).
 */
public enum GeoMessengerErrorType {
    MISSING_INTERNET_CONNECTION,
    FAILED_SERVER_COMMUNICATION,
    LOCATION_MANAGER_NOT_LOADED
}
