/*
 * Contract for fetching a map key pointer DTO; failures surface as CacheException.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.dto.MapKeyPointerInfoWithUrlsDTO;

public interface MapKeyPointerFetcher {
    MapKeyPointerInfoWithUrlsDTO fetch(String customerId, String mapKey, int timeoutMs) throws CacheException;
}
