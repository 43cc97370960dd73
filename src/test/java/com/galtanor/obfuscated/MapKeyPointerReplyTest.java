/*
 * Serves a fixed map-key pointer reply from a JDK HttpServer bound to loopback on a free port, and
 * reads it into the DTO with the SDK's HTTP JSON client. The first test checks the nested beacon
 * key lists, that an unknown field does not break reading, and the version header sent with the
 * request. The second test gives the JSON mapper a field of the wrong shape directly, with no
 * server involved, and expects a mapping error that names the field.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtanor.slutilities.dto.MapKeyPointerInfoWithUrlsDTO;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The map download service's map-key pointer reply, read through the SDK's HTTP JSON client from a
 * server on loopback.
 */
public class MapKeyPointerReplyTest {

    /**
     * Besides the fields asserted below, the reply carries an unknownField holding a nested object
     * and array, so reading succeeds only if the mapper skips fields the DTO lacks. The iBeacon
     * key list is an empty array, which must map to an empty list.
     */
    private static final String REPLY = "{\"mapKey\":\"mk-1\",\"sliUrl\":\"http://h/m.sli\",\"sliVersionId\":\"7\","
            + "\"slnrUrl\":\"http://h/m.slr\",\"slnrVersionId\":\"8\",\"slnrBinaryUrl\":\"http://h/m.bin\","
            + "\"unknownField\":{\"a\":[1,2]},"
            + "\"data\":{\"beaconData\":{\"senionBeaconMessageEncryptionKeyData\":[{\"keyId\":3,\"key\":\"00ff\"},"
            + "{\"keyId\":4,\"key\":\"a1b2\"}],\"ibeaconMessageEncryptionKeyData\":[]}}}";

    private HttpServer server;
    /**
     * Set by the server's handler for each request and read by the test after the client call
     * returns.
     */
    private String lastVersionHeader;

    @Before
    public void startServer() throws Exception {
        // Backlog 0 asks for the system default. The handler answers every request on this path
        // with the same reply and ignores the query string.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/map-key-pointer-info", exchange -> {
            lastVersionHeader = exchange.getRequestHeaders().getFirst("X-SDK-Version");
            byte[] body = REPLY.getBytes(StandardCharsets.UTF_8);
            // The body length is declared up front, so exactly these bytes must follow. Closing
            // the body stream in the try block ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String baseUrl() {
        // Built from the port the server actually bound, since port 0 was requested.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void readsTheReplyWithItsBeaconKeys() throws Exception {
        // The second argument, 2000, goes to the client with the base URL, and the path with its
        // query is appended to that base.
        MapKeyPointerInfoWithUrlsDTO info = new HttpJsonClient(baseUrl(), 2000)
                .get("/api/map-key-pointer-info?mapKey=mk-1&customerId=c", MapKeyPointerInfoWithUrlsDTO.class);

        assertEquals("mk-1", info.mapKey);
        assertEquals("http://h/m.slr", info.slnrUrl);
        assertEquals("8", info.slnrVersionId);
        assertEquals("http://h/m.bin", info.slnrBinaryUrl);
        assertEquals(2, info.data.beaconData.senionBeaconMessageEncryptionKeyData.size());
        SenionBeaconEncryptionKeyData second = info.data.beaconData.senionBeaconMessageEncryptionKeyData.get(1);
        assertEquals(4, second.keyId);
        assertEquals("a1b2", second.key);
        assertEquals(0, info.data.beaconData.ibeaconMessageEncryptionKeyData.size());
        // The handler captured the X-SDK-Version header of this request, so the client must send
        // the SDK version on a plain get.
        assertEquals("4.13.1", lastVersionHeader);
    }

    @Test
    public void aFieldOfTheWrongShapeIsAMappingError() {
        try {
            // data is an object in the DTO but an array here, so mapping fails at that field, and
            // the message must name it.
            new JsonMapper<MapKeyPointerInfoWithUrlsDTO>().parseAs("{\"data\":[1]}", MapKeyPointerInfoWithUrlsDTO.class);
            fail();
        } catch (MappingException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("data"));
        }
    }
}
