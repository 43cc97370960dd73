package com.galtanor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The geo-messenger of the SDK stand-in server, from {@code geomessenger.json} (per map key its
 * zones and, per zone id, its messages):
 * {@code GET /internal/api/geomessenger/v1/maps/<mapKey>/zones} answers {@code {"values":[zone...]}}
 * and {@code .../zones/<zoneId>/messages} answers {@code {"values":[message...]}}, each with an
 * {@code ETag} made from the content; a request whose {@code If-None-Match} names the current ETag
 * gets 304 with no body. An unknown map key or zone is 404.
 */
public class GeoMessengerService {

    private static final String PREFIX = "/internal/api/geomessenger/v1/maps/";

    /** map key -> zone id -> zone */
    private final Map<String, Map<String, JsonObject>> zones = new LinkedHashMap<>();
    /** map key -> zone id -> messages */
    private final Map<String, Map<String, JsonArray>> messages = new LinkedHashMap<>();

    GeoMessengerService(SdkStandInServer server) throws IOException {
        JsonObject seed = server.readData("geomessenger.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> map : seed.entrySet()) {
            JsonObject data = map.getValue().getAsJsonObject();
            Map<String, JsonObject> mapZones = new LinkedHashMap<>();
            Map<String, JsonArray> mapMessages = new LinkedHashMap<>();
            for (JsonElement zone : data.getAsJsonArray("zones")) {
                String id = zone.getAsJsonObject().get("id").getAsString();
                mapZones.put(id, zone.getAsJsonObject());
                JsonObject seedMessages = data.getAsJsonObject("messages");
                mapMessages.put(id, seedMessages != null && seedMessages.has(id)
                        ? seedMessages.getAsJsonArray(id) : new JsonArray());
            }
            zones.put(map.getKey(), mapZones);
            messages.put(map.getKey(), mapMessages);
        }
    }

    /** Adds a message to a zone; its ETag changes with it. */
    public synchronized void addMessage(String mapKey, String zoneId, String id, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("title", title);
        message.addProperty("content", content);
        messages.get(mapKey).get(zoneId).add(message);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().substring(PREFIX.length()).split("/");
            if (!"GET".equals(exchange.getRequestMethod())) {
                SdkStandInServer.sendText(exchange, 405, "method not allowed");
                return;
            }
            JsonObject body;
            synchronized (this) {
                Map<String, JsonObject> mapZones = zones.get(parts[0]);
                if (mapZones == null) {
                    SdkStandInServer.sendText(exchange, 404, "unknown map key");
                    return;
                }
                if (parts.length == 2 && "zones".equals(parts[1])) {
                    JsonArray values = new JsonArray();
                    for (JsonObject zone : mapZones.values()) {
                        values.add(zone);
                    }
                    body = values(values);
                } else if (parts.length == 4 && "zones".equals(parts[1]) && "messages".equals(parts[3])
                        && mapZones.containsKey(parts[2])) {
                    body = values(messages.get(parts[0]).get(parts[2]).deepCopy());
                } else {
                    SdkStandInServer.sendText(exchange, 404, "not found");
                    return;
                }
            }
            byte[] json = SdkStandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            String etag = etag(json);
            exchange.getResponseHeaders().set("ETag", etag);
            // The header must equal the single current tag exactly. Unlike the HTTP rules for
            // If-None-Match, a list of tags, a weak W/ tag or * never matches here and gets 200
            // with the full body.
            if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                exchange.sendResponseHeaders(304, -1);
                return;
            }
            SdkStandInServer.send(exchange, 200, "application/json; charset=utf-8", json);
        } finally {
            exchange.close();
        }
    }

    private static JsonObject values(JsonArray values) {
        JsonObject body = new JsonObject();
        body.add("values", values);
        return body;
    }

    private static String etag(byte[] content) {
        try {
            StringBuilder tag = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) {
                tag.append(String.format("%02x", b));
            }
            return tag.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
