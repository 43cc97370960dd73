package com.galtanor.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The GELF (Graylog) HTTP input of the SDK stand-in server: {@code POST /gelf} with one GELF JSON
 * message; a message with {@code version}, {@code host} and {@code short_message} is kept and
 * answered 202 (as Graylog does), anything else is 400.
 */
public class GelfService {

    private final List<JsonObject> messages = new ArrayList<>();

    /** The messages received so far. */
    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                SdkStandInServer.sendText(exchange, 405, "method not allowed");
                return;
            }
            JsonObject message;
            try {
                // Parses the body as plain UTF-8 JSON only. A gzip- or zlib-compressed body, which
                // a Graylog GELF HTTP input accepts, gets 400 here.
                message = JsonParser.parseString(new String(SdkStandInServer.readBody(exchange), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            } catch (RuntimeException e) {
                SdkStandInServer.sendText(exchange, 400, "not a JSON object");
                return;
            }
            if (!message.has("version") || !message.has("host") || !message.has("short_message")) {
                SdkStandInServer.sendText(exchange, 400, "GELF message needs version, host and short_message");
                return;
            }
            synchronized (this) {
                messages.add(message);
            }
            exchange.sendResponseHeaders(202, -1);
        } finally {
            exchange.close();
        }
    }
}
