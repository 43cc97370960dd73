/*
 * Two callbacks for the end of an update check: one for success, and one carrying a reason for
 * failure.
 */
package com.galtanor.slutilities;

/**
 * Told when {@link SLCacheHandler} has finished checking for and downloading updated map data.
 */
public interface SLCacheHandlerListener {

    void downloadUpdatedCacheDataIfAvailableFinished();

    void downloadUpdatedCacheDataIfAvailableError(String reason);
}
