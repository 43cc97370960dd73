/*
 * Checked exception for a failed message download, with a fixed message.
 */
package com.galtanor.slutilities.geomessenger;

public class MessageDownloadException extends Exception {

    public MessageDownloadException() {
        super("Error downloading GeoMessengerMessages");
    }
}
