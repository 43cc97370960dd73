package com.dalvorix.ginzasix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the outside servers of the member services (they cannot be reached from here): one
 * HTTP server on the loopback address that does the work of
 * <ul>
 * <li>{@code /api/} the member API (login, token refresh, members, points, rank, parking),</li>
 * <li>{@code /platform/} the coupon/content platform ({@code *.action} calls),</li>
 * <li>{@code /web/G6Login.jsf} the web login,</li>
 * <li>{@code /wp-json/wp/v2/shops} the shop directory,</li>
 * <li>{@code /zipcloud/api/search} the postal-code lookup,</li>
 * <li>{@code /pages/}, {@code /mall/}, {@code /shops/}, {@code /reservation/}, {@code /cdn/} the web
 * pages, PDFs and images the app opens.</li>
 * </ul>
 * Its data lives in memory, seeded from the JSON files of the data directory ({@code stubs/data},
 * or the {@code ginzasix.stubData} system property). Run {@link #main} for port 8765, or
 * {@link #start(int)} (port 0 picks a free port) from a test.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 8765;
    static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final AtomicLong clockOffset = new AtomicLong();
    final File dataDir;
    final MemberService members;
    final PlatformService platform;

    private StandInServer(HttpServer server, File dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        this.members = new MemberService(this);
        this.platform = new PlatformService(this);
        DirectoryService directory = new DirectoryService(this);
        SiteService site = new SiteService(this);
        server.createContext("/api/", members::handleApi);
        server.createContext("/web/", members::handleWebLogin);
        server.createContext("/platform/", platform::handle);
        server.createContext("/wp-json/wp/v2/", directory::handleShops);
        server.createContext("/zipcloud/api/", directory::handlePostalCodes);
        for (String prefix : new String[]{"/pages/", "/mall/", "/shops/", "/reservation/", "/cdn/"}) {
            server.createContext(prefix, site::handle);
        }
        server.createContext("/", exchange -> send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1 at the port (0: any free port) with the default data. */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("ginzasix.stubData", "stubs/data")));
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        // Binds only to the loopback address, so unlike the outside servers it stands in for, it
        // cannot be reached from another machine or device.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, dataDir);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = start(port);
        System.out.println("Stand-in server listening on " + server.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The root URL, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Moves the server's clock forward, e.g. to let tokens expire. */
    public void advanceTime(Duration duration) {
        clockOffset.addAndGet(duration.toMillis());
    }

    /**
     * Adds the summed advanceTime offsets to the system clock. For example, after
     * advanceTime(Duration.ofMinutes(5)) every time the services read is 300000 ms ahead, which a
     * real server's clock never is.
     */
    long nowMillis() {
        return System.currentTimeMillis() + clockOffset.get();
    }

    ZonedDateTime now() {
        return ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(nowMillis()), ZONE);
    }

    // ---- helpers shared by the services (the SDK stand-in server uses them too) ----

    JsonElement readData(String fileName) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, fileName).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    public static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(name, value);
            }
        }
        return params;
    }

    public static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        String json = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
