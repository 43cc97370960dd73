/*
 * Sends one HTTP call over HttpURLConnection and hands the reply to the subclass. send sets up the
 * request (method, timeouts, no caching, SDK version and content-type headers), writes a body only
 * for POST and PUT, and turns status codes into exceptions. It then buffers the whole reply so
 * that its length can pick parseEmpty or parseResponse. Every call opens and disconnects its own
 * connection, so one instance can be executed more than once.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.SdkConfig;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * One HTTP call whose reply body is turned into a T by the subclass: {@link #parseResponse} for a
 * reply with a body, {@link #parseEmpty} for an empty one. Like the SDK's other requests it
 * carries X-SDK-Version; a 426 (upgrade required) reply means the server no longer accepts this
 * SDK version, any other status outside 2xx is a failure.
 *
 * @param <T> the result type
 */
public abstract class HttpRequest<T> {

    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * Connect timeout in milliseconds. Reads wait twice as long, 20000 ms.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final int HTTP_UPGRADE_REQUIRED = 426;

    private final String url;
    private final String contentType;
    private final HttpMethod method;

    public HttpRequest(String url, String contentType, HttpMethod method) {
        this.url = url;
        this.contentType = contentType;
        this.method = method;
    }

    /** A request whose body, if any, is JSON. */
    public HttpRequest(String url, HttpMethod method) {
        this(url, "application/json", method);
    }

    public abstract T parseResponse(InputStream inputStream) throws IOException;

    /**
     * Called with a stream that holds no bytes, so a subclass can return a default for a 2xx reply
     * that has no body.
     */
    public abstract T parseEmpty(InputStream inputStream) throws IOException;

    /** Sends the request without a body. */
    public T execute() throws MalformedURLException, ProtocolException, IOException,
            SLIncompatibleVersionException, SLIndoorLocationException {
        return send(null);
    }

    /** Sends the request with the given body (UTF-8). */
    public T execute(String body) throws MalformedURLException, ProtocolException, IOException,
            SLIncompatibleVersionException, SLIndoorLocationException {
        // body must not be null; use execute() to send no body. A body passed with GET or DELETE
        // is dropped, because send writes one only for POST and PUT.
        return send(body.getBytes("UTF-8"));
    }

    private T send(byte[] body) throws IOException, SLIncompatibleVersionException, SLIndoorLocationException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS * 2);
            connection.setUseCaches(false);
            connection.setRequestProperty("X-SDK-Version", SdkConfig.getSdkVersionString());
            connection.setRequestProperty("Content-Type", contentType);
            if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                // A POST without a body still sends Content-Length: 0.
                byte[] bytes = body != null ? body : new byte[0];
                connection.setDoOutput(true);
                // Fixed-length mode sends the Content-Length up front and streams the bytes
                // without the connection buffering them.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            // getResponseCode sends the request if nothing has sent it yet, and it throws
            // IOException when the connection fails.
            int code = connection.getResponseCode();
            // 426 is checked before the general non-2xx test so that it gets its own exception
            // type.
            if (code == HTTP_UPGRADE_REQUIRED) {
                throw new SLIncompatibleVersionException("The server does not accept SDK version "
                        + SdkConfig.getSdkVersionString());
            }
            if (code < 200 || code >= 300) {
                throw new SLIndoorLocationException("HTTP " + code + " from " + url);
            }
            // Only 2xx replies get here. The reply is read fully into memory because its length
            // decides which parser runs; for example, a 0-byte reply goes to parseEmpty.
            byte[] reply = readAll(connection.getInputStream());
            InputStream in = new ByteArrayInputStream(reply);
            return reply.length == 0 ? parseEmpty(in) : parseResponse(in);
        } finally {
            // Runs on every path, including the status exceptions and any exception thrown by a
            // parser.
            connection.disconnect();
        }
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1, and closes it even when a read
     * fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
