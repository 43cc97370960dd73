package com.galtanor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The map download service of the SDK stand-in server, from {@code maps.json} (per map key its
 * customer, map version ids and beacon message keys):
 * <ul>
 * <li>{@code GET /api/map-key-pointer-info?mapKey=&customerId=&binarySlrFormatVersion=} answers the
 * map-key pointer (version ids, the URLs of the map files here, the beacon keys); an unknown map
 * key is 404, a map key of another customer 403;</li>
 * <li>{@code GET /maps/<file>} answers a map file of the map directory (with its length), 404 for
 * any other name; the map files ({@code <slnrVersionId>.slr} and {@code .bin}) are made at start-up
 * from {@code building.json} ({@link StandInMapFiles}).</li>
 * </ul>
 */
public class MapDownloadService {

    private final SdkStandInServer server;
    private final Map<String, JsonObject> maps = new LinkedHashMap<>();
    private final File mapDir;
    private final List<String> served = new ArrayList<>();

    MapDownloadService(SdkStandInServer server) throws IOException {
        this.server = server;
        for (JsonElement map : server.readData("maps.json").getAsJsonObject().getAsJsonArray("maps")) {
            maps.put(map.getAsJsonObject().get("mapKey").getAsString(), map.getAsJsonObject());
        }
        mapDir = Files.createTempDirectory("sdk-stand-in-maps").toFile();
        mapDir.deleteOnExit();
        JsonObject building = server.readData("building.json").getAsJsonObject();
        for (JsonObject map : maps.values()) {
            StandInMapFiles.write(building, map, mapDir);
        }
        for (File file : mapDir.listFiles()) {
            file.deleteOnExit();
        }
    }

    /** The names of the map files served so far, in order. */
    public synchronized List<String> served() {
        return new ArrayList<>(served);
    }

    /** The directory whose files are served under {@code /maps/}. */
    public File mapDir() {
        return mapDir;
    }

    void handlePointer(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = SdkStandInServer.query(exchange);
            JsonObject map = maps.get(query.get("mapKey"));
            if (map == null) {
                SdkStandInServer.sendText(exchange, 404, "Unknown map key: " + query.get("mapKey"));
                return;
            }
            if (!map.get("customerId").getAsString().equals(query.get("customerId"))) {
                SdkStandInServer.sendText(exchange, 403, "Map key not available for customer " + query.get("customerId"));
                return;
            }
            String slnrVersionId = map.get("slnrVersionId").getAsString();
            String sliVersionId = map.get("sliVersionId").getAsString();
            JsonObject reply = new JsonObject();
            reply.addProperty("mapKey", map.get("mapKey").getAsString());
            reply.addProperty("sliUrl", server.url() + "/maps/" + sliVersionId + ".sli");
            reply.addProperty("sliVersionId", sliVersionId);
            reply.addProperty("slnrUrl", server.url() + "/maps/" + slnrVersionId + ".slr");
            reply.addProperty("slnrVersionId", slnrVersionId);
            reply.addProperty("slnrBinaryUrl", server.url() + "/maps/" + slnrVersionId + ".bin");
            JsonObject beaconData = new JsonObject();
            beaconData.add("senionBeaconMessageEncryptionKeyData",
                    map.has("beaconKeys") ? map.getAsJsonArray("beaconKeys") : new JsonArray());
            beaconData.add("ibeaconMessageEncryptionKeyData", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("beaconData", beaconData);
            reply.add("data", data);
            SdkStandInServer.sendJson(exchange, 200, reply);
        } finally {
            exchange.close();
        }
    }

    void handleFile(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/maps/".length());
            File file = new File(mapDir, name);
            if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || name.contains("/")
                    || !file.isFile()) {
                SdkStandInServer.sendText(exchange, 404, "no map file " + name);
                return;
            }
            synchronized (this) {
                served.add(name);
            }
            SdkStandInServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }
}
