package com.galtanor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The location and usage server of the SDK stand-in server, with the logging settings of
 * {@code location.json}:
 * <ul>
 * <li>{@code POST /uploadusageinfo} (usage JSON with its {@code checksum}) opens a device session
 * and answers the logging settings as JSON: {@code deviceSessionId}, {@code logLocation},
 * {@code logWifi}, {@code locUpdateInterval}, {@code wifiUpdateInterval} and the request's
 * {@code checksum} echoed;</li>
 * <li>{@code POST /uploadlocation} (a location batch of an open session) keeps the locations and
 * answers the batch's {@code sentDeviceTime} as one binary long (8 bytes, big-endian);</li>
 * <li>{@code POST /endlocation?deviceSessionId=} closes the session and answers "OK".</li>
 * </ul>
 * An unknown or closed session is 404, a malformed body 400.
 */
public class LocationService {

    private final JsonObject settings;
    private final Map<String, JsonObject> usage = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> locations = new LinkedHashMap<>();
    private final List<String> ended = new ArrayList<>();

    LocationService(SdkStandInServer server) throws IOException {
        settings = server.readData("location.json").getAsJsonObject();
    }

    /** The locations received in the session so far (empty for an unknown session). */
    public synchronized List<JsonObject> locations(String deviceSessionId) {
        List<JsonObject> list = locations.get(deviceSessionId);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    /** The ids of the sessions opened so far, oldest first. */
    public synchronized List<String> sessions() {
        return new ArrayList<>(usage.keySet());
    }

    /** Whether the session has been closed by {@code /endlocation}. */
    public synchronized boolean isEnded(String deviceSessionId) {
        return ended.contains(deviceSessionId);
    }

    void handleUsage(HttpExchange exchange) throws IOException {
        try {
            JsonObject request = readPost(exchange);
            if (request == null) {
                return;
            }
            JsonElement checksum = request.get("checksum");
            if (checksum == null || !checksum.isJsonPrimitive()) {
                SdkStandInServer.sendText(exchange, 400, "usage info without checksum");
                return;
            }
            String sessionId = UUID.randomUUID().toString();
            synchronized (this) {
                usage.put(sessionId, request);
                locations.put(sessionId, new ArrayList<JsonObject>());
            }
            JsonObject reply = settings.deepCopy();
            reply.addProperty("deviceSessionId", sessionId);
            reply.addProperty("checksum", checksum.getAsLong());
            SdkStandInServer.sendJson(exchange, 200, reply);
        } finally {
            exchange.close();
        }
    }

    void handleLocations(HttpExchange exchange) throws IOException {
        try {
            JsonObject batch = readPost(exchange);
            if (batch == null) {
                return;
            }
            if (!batch.has("deviceSessionId") || !batch.has("sentDeviceTime") || !batch.has("locationList")
                    || !batch.get("locationList").isJsonArray()) {
                SdkStandInServer.sendText(exchange, 400, "location batch needs deviceSessionId, sentDeviceTime and locationList");
                return;
            }
            String sessionId = batch.get("deviceSessionId").getAsString();
            synchronized (this) {
                List<JsonObject> list = locations.get(sessionId);
                if (list == null || ended.contains(sessionId)) {
                    SdkStandInServer.sendText(exchange, 404, "no open session " + sessionId);
                    return;
                }
                for (JsonElement location : batch.getAsJsonArray("locationList")) {
                    list.add(location.getAsJsonObject());
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream out = new DataOutputStream(bytes)) {
                out.writeLong(batch.get("sentDeviceTime").getAsLong());
            }
            SdkStandInServer.send(exchange, 200, "application/octet-stream", bytes.toByteArray());
        } finally {
            exchange.close();
        }
    }

    void handleEnd(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                SdkStandInServer.sendText(exchange, 405, "method not allowed");
                return;
            }
            SdkStandInServer.readBody(exchange);
            String sessionId = SdkStandInServer.query(exchange).get("deviceSessionId");
            synchronized (this) {
                if (sessionId == null || !usage.containsKey(sessionId) || ended.contains(sessionId)) {
                    SdkStandInServer.sendText(exchange, 404, "no open session " + sessionId);
                    return;
                }
                ended.add(sessionId);
            }
            SdkStandInServer.sendText(exchange, 200, "OK");
        } finally {
            exchange.close();
        }
    }

    /** The POSTed JSON object, or null after answering 405/400. */
    private static JsonObject readPost(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            SdkStandInServer.sendText(exchange, 405, "method not allowed");
            return null;
        }
        try {
            return JsonParser.parseString(new String(SdkStandInServer.readBody(exchange), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            SdkStandInServer.sendText(exchange, 400, "not a JSON object");
            return null;
        }
    }
}
