/*
 * Reads the server's zone list through the zone converter, which picks the DTO geometry class from
 * each geometry's "type". It checks circle and rectangle fields, writes the list back and reads it
 * again, and round-trips a single zone. It then turns DTOs into zones carrying a shared message
 * list, and checks that an unknown geometry type is rejected with a mapping error naming that
 * type.
 */
package com.galtanor.slutilities.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtanor.obfuscated.MappingException;
import com.galtanor.slutilities.geomessenger.CircleGeometry;
import com.galtanor.slutilities.geomessenger.GeoMessengerZone;
import com.galtanor.slutilities.geomessenger.GeometryRectangle;
import com.galtanor.slutilities.geomessenger.GeometryType;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The GeoMessenger zone list as the server sends it, read by the zone converter (which picks the
 * geometry class from its "type"), written back and turned into zones.
 */
public class GeoMessengerZoneDtoTest {

    private static final String ZONES = "{\"values\":["
            + "{\"id\":\"z1\",\"name\":\"Entrance\",\"geometry\":{\"type\":\"circle\",\"floorNr\":1,"
            + "\"latitude\":35.67,\"longitude\":139.76,\"radius\":12.5}},"
            + "{\"id\":\"z2\",\"name\":\"Cafe\",\"geometry\":{\"type\":\"rectangle\",\"floorNr\":3,"
            + "\"baseLatitude\":35.0,\"baseLongitude\":139.0,\"edge1Latitude\":35.001,\"edge1Longitude\":139.0,"
            + "\"edge2Latitude\":35.0,\"edge2Longitude\":139.001}}]}";

    @Test
    public void zoneListRoundTrip() {
        GeoMessengerZoneDto.Converter converter = new GeoMessengerZoneDto.Converter();
        // The top-level object wraps the zones in "values". The result keeps the JSON order:
        // Entrance, then Cafe.
        List<GeoMessengerZoneDto> zones = converter.deserializeList(ZONES);

        assertEquals(2, zones.size());
        assertEquals("Entrance", zones.get(0).name);
        // The casts fail unless "circle" and "rectangle" select these two DTO classes.
        GeometryCircleDto circle = (GeometryCircleDto) zones.get(0).geometry;
        assertEquals(12.5, circle.radius, 0);
        GeometryRectangleDto rectangle = (GeometryRectangleDto) zones.get(1).geometry;
        assertEquals(3, rectangle.floorNr);
        // A delta of 0 requires 139.001 to survive parsing exactly.
        assertEquals(139.001, rectangle.edge2Longitude, 0);

        String written = converter.serializeList(zones);
        // The written form carries no "class" property, so reading it back must again rely on
        // "type" alone.
        assertTrue(written, !written.contains("\"class\""));
        // serializeList writes a bare array, so it is wrapped in "values" before reading. The
        // comparison relies on the DTOs' equals.
        assertEquals(zones, converter.deserializeList("{\"values\":" + written + "}"));

        GeoMessengerZoneDto.Converter single = new GeoMessengerZoneDto.Converter();
        // A fresh converter round-trips a single rectangle zone without the list wrapper.
        assertEquals(zones.get(1), single.deserialize(single.serialize(zones.get(1))));
    }

    @Test
    public void zonesGetTheirGeometryAndMessages() {
        List<GeoMessengerZoneDto> zones = new GeoMessengerZoneDto.Converter().deserializeList(ZONES);
        List<GeoMessengerMessageDto> messages = Arrays.asList(new GeoMessengerMessageDto("m1", "Welcome", "10% off"));

        // Both zones get the same message list; the circle's centre keeps floor 1 from the DTO.
        GeoMessengerZone entrance = zones.get(0).createGeoMessengerZoneFromDTO(messages);
        CircleGeometry circle = (CircleGeometry) entrance.getGeometry();
        assertEquals(GeometryType.CIRCLE, circle.getGeometryType());
        assertEquals(1, circle.getCenter().getFloorNr().intValue());
        assertEquals("Welcome", entrance.getGeoMessengerMessageList().get(0).getTitle());

        GeoMessengerZone cafe = zones.get(1).createGeoMessengerZoneFromDTO(messages);
        // The rectangle geometry takes its id from the zone id "z2".
        assertEquals("z2", ((GeometryRectangle) cafe.getGeometry()).getGeometryId());
    }

    @Test
    public void anUnknownGeometryTypeIsRejected() {
        try {
            // "polygon" matches no geometry class, so reading the list must throw.
            new GeoMessengerZoneDto.Converter().deserializeList(
                    "{\"values\":[{\"id\":\"z\",\"geometry\":{\"type\":\"polygon\",\"floorNr\":0}}]}");
            fail();
        } catch (MappingException e) {
            // The message is printed on failure and must name the unrecognised type.
            assertTrue(e.getMessage(), e.getMessage().contains("polygon"));
        }
    }
}
