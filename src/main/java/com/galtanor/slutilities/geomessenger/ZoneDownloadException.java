/*
 * Checked exception for a failed zone-list download, with a fixed message.
 */
package com.galtanor.slutilities.geomessenger;

public class ZoneDownloadException extends Exception {

    public ZoneDownloadException() {
        super("Error downloading GeoMessengerZones");
    }
}
