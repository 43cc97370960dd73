/*
 * Sends JSON requests to paths under one base URL with HttpURLConnection. open builds a connection
 * with the shared headers and timeouts. send and openGet trigger the request and pass it through
 * checkResponseCode, which turns any status outside expectedResponseCodes into an
 * HttpStatusException carrying the error body. get parses the UTF-8 response into the given class
 * and postJson discards the response; both end by closing the connection's streams through
 * closeStreams.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.SdkConfig;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpJsonClient {

    /**
     * Applied to every connection built by open; the constructor seeds it with the SDK version
     * header.
     */
    protected final Map<String, String> headers;
    /**
     * Holds only 200 after construction, so any other status, including other 2xx codes such as
     * 204, fails the request.
     */
    protected List<Integer> expectedResponseCodes = new ArrayList<>();

    private final String baseUrl;
    private final int timeoutMillis;

    public HttpJsonClient(String baseUrl) {
        // The default timeout is 10000 ms to connect and twice that to read.
        this(baseUrl, 10000);
    }

    public HttpJsonClient(String baseUrl, int timeoutMillis)
    {
        this.headers = new HashMap<>();
        this.baseUrl = baseUrl;
        this.timeoutMillis = timeoutMillis;

        this.expectedResponseCodes.add(200);

        headers.put("X-SDK-Version", SdkConfig.getSdkVersionString());
    }

    private <T> T parseResponse(HttpURLConnection urlConnection, Class<T> jsonClass) throws Exception {
        InputStream is = urlConnection.getInputStream();
        try {
            String jsonString = StreamUtils.readAll(is);
            JsonMapper<T> jsonMapper = new JsonMapper<>();
            return jsonMapper.parseAs(jsonString, jsonClass);
        } finally {
            // Runs even when reading or parsing throws, so the connection's streams are released
            // either way.
            closeStreams(urlConnection);
        }
    }

    private HttpURLConnection post(final String urlPath, String body, final String mimeType) throws Exception {
        return send(urlPath, body, mimeType, "POST");
    }

    private HttpURLConnection send(final String urlPath, String body, String mimeType, String method) throws Exception {
        URL url = new URL(baseUrl + urlPath);
        // Content-Length is the UTF-8 byte count, not the character count, so a body with
        // non-ASCII text gets a larger value than body.length().
        byte[] bytes = body.getBytes("UTF-8");

        HttpURLConnection c = open(method, url);

        c.setRequestProperty("Content-Type", mimeType);
        c.setRequestProperty("Content-Length", Integer.toString(bytes.length));
        c.setRequestProperty("Content-Language", "en-US");

        // The body has to be written before checkResponseCode, because asking for the response
        // code sends the request.
        DataOutputStream wr = new DataOutputStream (c.getOutputStream());
        wr.write(bytes);
        wr.flush();
        wr.close();

        checkResponseCode(c);

        return c;
    }

    /**
     * Opens a http connection, sets headers etc. NOTE: only opens connection, does not send any request!
     */
    private HttpURLConnection open(String method, URL url) throws IOException
    {
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis * 2);

        for (Map.Entry<String, String> header: headers.entrySet())
            connection.setRequestProperty(header.getKey(), header.getValue());

        connection.setUseCaches(false);
        connection.setDoInput(true);

        // Only PUT/POST requests write a body.
        if (method.equals("POST") || method.equals("PUT"))
        {
            connection.setDoOutput(true);
        }

        return connection;
    }

    private void checkResponseCode(HttpURLConnection conn) throws Exception
    {
        // getResponseCode sends the request if it has not gone out yet, which is how openGet
        // performs its GET.
        int responseCode = conn.getResponseCode();

        if (!expectedResponseCodes.contains(responseCode)) {
            String errorBody = readErrorBody(conn);
            closeStreams(conn);
            throw new HttpStatusException(responseCode, errorBody);
        }
    }

    private String readErrorBody(HttpURLConnection conn) {
        try {
            InputStream stream = conn.getErrorStream();
            // Falls back to the normal input stream and then to an empty one; any failure while
            // reading gives an empty string, so the status error is still thrown.
            if (stream == null) stream = conn.getInputStream();
            if (stream == null) stream = new ByteArrayInputStream("".getBytes("UTF-8"));

            return StreamUtils.readAll(stream);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Open and return the connection, making the response input stream available.
     */
    public HttpURLConnection openGet(final String urlPath) throws Exception {
        URL url = new URL(baseUrl + urlPath);

        HttpURLConnection c = open("GET", url);
        checkResponseCode(c);

        return c;
    }

    public <T> T get(final String urlPath, Class<T> jsonClass) throws Exception {
        return parseResponse(openGet(urlPath), jsonClass);
    }

    public void postJson(final String urlPath, String jsonString) throws Exception {
        closeStreams(post(urlPath, jsonString, "application/json"));
    }

    /**
     * Each stream is closed in its own try, so an IOException from one does not stop the others
     * from being closed.
     */
    public void closeStreams(HttpURLConnection con) {
        try {
            InputStream inputStream = con.getInputStream();
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            // ignore
        }

        try {
            InputStream inputStream = con.getErrorStream();
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            // ignore
        }
        try {
            OutputStream outputStream = con.getOutputStream();
            if (outputStream != null) outputStream.close();
        } catch (IOException e) {
            // ignore
        }
    }
}
