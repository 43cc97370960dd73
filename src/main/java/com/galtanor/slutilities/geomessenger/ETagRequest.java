/*
 * HTTP JSON client for the configured server that supports conditional GETs: it can send an
 * If-None-Match header and accepts 304 Not Modified as an expected response.
 */
package com.galtanor.slutilities.geomessenger;

import com.galtanor.obfuscated.HttpJsonClient;
import com.galtanor.slutilities.SdkConfig;

import java.net.HttpURLConnection;

public class ETagRequest extends HttpJsonClient {

    public ETagRequest(int timeoutInMilliseconds) {
        super(SdkConfig.getServerUrl(), timeoutInMilliseconds);
        expectedResponseCodes.add(HttpURLConnection.HTTP_NOT_MODIFIED);
    }

    public void setIfNoneMatch(String etag) {
        // The header stays on this instance until the next call overwrites it.
        headers.put("If-None-Match", etag);
    }

}
