/*
 * Fetches map key pointer info and download URLs as JSON from the base URL given by
 * SdkConfig.getMdsUrl(). Each call uses a fresh client with the caller's timeout.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.SdkConfig;
import com.galtanor.slutilities.dto.MapKeyPointerInfoWithUrlsDTO;

public final class HttpMapKeyPointerFetcher implements MapKeyPointerFetcher {

    @Override
    public MapKeyPointerInfoWithUrlsDTO fetch(String customerId, String mapKey, int timeoutMs) throws CacheException {
        try {
            // The values are appended to the query as given, and the binary format version is
            // fixed at 1.
            String path = "/api/map-key-pointer-info?mapKey=" + mapKey + "&customerId=" + customerId + "&binarySlrFormatVersion=1";
            HttpJsonClient client = new TimeoutClient(timeoutMs);
            MapKeyPointerInfoWithUrlsDTO infoAndUrls = client.get(path, MapKeyPointerInfoWithUrlsDTO.class);
            return infoAndUrls;
        } catch (Exception ex) {
            // Any failure, including HTTP status and JSON parsing errors, is wrapped in a
            // CacheException with a fixed event id.
            throw new CacheException(EventId.MAP_DOWNLOAD_SERVICE_CLIENT_LOCATION_MANAGER__ERROR_WHILE_DOWNLOADING_MKP_INFO, ex);
        }
    }

    private static final class TimeoutClient extends HttpJsonClient {
        public TimeoutClient(int timeoutMs) {
            super(SdkConfig.getMdsUrl(), timeoutMs);
        }
    }
}
