/*
 * Event sink keyed by EventId that also receives CacheException errors through onError.
 */
package com.galtanor.obfuscated;

public interface EventErrorListener extends EventSink<EventId> {
    void onError(CacheException cacheException);
}
