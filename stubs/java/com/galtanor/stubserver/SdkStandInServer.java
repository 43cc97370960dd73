package com.galtanor.stubserver;

import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the outside servers of the positioning SDK (they cannot be reached from here): one
 * HTTP server on the loopback address that does the work of
 * <ul>
 * <li>the map download service: {@code /api/map-key-pointer-info} and the map files under
 * {@code /maps/},</li>
 * <li>the location and usage server: {@code /uploadusageinfo}, {@code /uploadlocation},
 * {@code /endlocation},</li>
 * <li>the geo-messenger: {@code /internal/api/geomessenger/v1/maps/<mapKey>/zones[/<zoneId>/messages]}
 * with ETags,</li>
 * <li>the GELF (Graylog) HTTP input: {@code /gelf}.</li>
 * </ul>
 * Its data lives in memory, seeded from the JSON files of {@code stubs/data/sdk} (or the
 * {@code galtanor.stubData} system property). The SDK finds it through the settings
 * {@code galtanor.mdsUrl}, {@code galtanor.serverUrl} and {@code galtanor.gelfUrl}, which default to
 * port {@value #DEFAULT_PORT} here. Run {@link #main} for that port, or {@link #start(int)} (port 0
 * picks a free port) from a test and {@link #useForSdk()} to point the settings at it.
 */
public class SdkStandInServer {

    public static final int DEFAULT_PORT = 8766;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    final File dataDir;
    final MapDownloadService maps;
    final LocationService locations;
    final GeoMessengerService geoMessenger;
    final GelfService gelf;

    private SdkStandInServer(HttpServer server, File dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        this.maps = new MapDownloadService(this);
        this.locations = new LocationService(this);
        this.geoMessenger = new GeoMessengerService(this);
        this.gelf = new GelfService();
        server.createContext("/api/map-key-pointer-info", maps::handlePointer);
        server.createContext("/maps/", maps::handleFile);
        server.createContext("/uploadusageinfo", locations::handleUsage);
        server.createContext("/uploadlocation", locations::handleLocations);
        server.createContext("/endlocation", locations::handleEnd);
        server.createContext("/internal/api/geomessenger/v1/maps/", geoMessenger::handle);
        server.createContext("/gelf", gelf::handle);
        server.createContext("/", exchange -> {
            try {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1 at the port (0: any free port) with the default data. */
    public static SdkStandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("galtanor.stubData", "stubs/data/sdk")));
    }

    public static SdkStandInServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SdkStandInServer server = new SdkStandInServer(http, dataDir);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        SdkStandInServer server = start(port);
        System.out.println("SDK stand-in server listening on " + server.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The root URL, without a trailing "/" (the SDK appends paths that start with "/"). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Points the SDK's server settings at this server. */
    public void useForSdk() {
        System.setProperty("galtanor.mdsUrl", url());
        System.setProperty("galtanor.serverUrl", url());
        System.setProperty("galtanor.gelfUrl", url() + "/gelf");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public MapDownloadService maps() {
        return maps;
    }

    public LocationService locations() {
        return locations;
    }

    public GeoMessengerService geoMessenger() {
        return geoMessenger;
    }

    public GelfService gelf() {
        return gelf;
    }

    // ---- helpers shared by the services ----

    JsonElement readData(String fileName) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, fileName).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    static byte[] readBody(HttpExchange exchange) throws IOException {
        return StandInServer.readBody(exchange);
    }

    static Map<String, String> query(HttpExchange exchange) {
        return StandInServer.query(exchange);
    }

    static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        StandInServer.sendJson(exchange, status, body);
    }

    static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        StandInServer.send(exchange, status, contentType, body);
    }
}
