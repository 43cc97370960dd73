/*
 * Parses a building JSON that has both map fields and floors, then checks the map id, the floor
 * order and conversions both ways between plan pixels and coordinates, each floor using its own
 * two reference points. A second test feeds JSON with no floors and expects the exact
 * missing-field message.
 */
package com.galtanor.slutilities.buildinginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.SLPixelPoint2D;

import org.junit.Test;

import java.util.Arrays;

/**
 * The building info JSON that the app ships: map info from top-level fields, floors in order,
 * and pixel/coordinate conversion through each floor's reference points.
 */
public class BuildingInfoTest {

    // Floor 1's plan: 10 px per metre, north up; floor 2's plan is rotated by 90 degrees.
    private static final String BUILDING = "{\"name\":\"Mall\",\"dataDate\":\"2020-01-01\",\"venueId\":\"v1\","
            + "\"mapId\":\"m1\",\"mapVersionId\":\"7\",\"ignored\":[1,{\"a\":2}],\"floors\":["
            + "{\"floorNr\":1,\"name\":\"1F\",\"referencePoints\":["
            + "{\"pixel\":{\"x\":100,\"y\":500},\"coordinate\":{\"latitude\":35.0,\"longitude\":139.0}},"
            + "{\"pixel\":{\"x\":100,\"y\":389.6803},\"coordinate\":{\"latitude\":35.0000990,\"longitude\":139.0}}]},"
            + "{\"floorNr\":2,\"referencePoints\":["
            + "{\"pixel\":{\"x\":0,\"y\":0},\"coordinate\":{\"latitude\":35.0,\"longitude\":139.0}},"
            + "{\"pixel\":{\"x\":50,\"y\":0},\"coordinate\":{\"latitude\":35.0000452,\"longitude\":139.0}}]}]}";

    @Test
    public void parsesFloorsAndConvertsPositions() throws Exception {
        BuildingInfo building = new BuildingInfo(BUILDING);

        // Read from the top-level fields; the "ignored" array, with its nested object, is skipped
        // without error.
        assertEquals("m1", building.getMapId());
        // Floors come back in the order the JSON lists them.
        assertEquals(Arrays.asList(new FloorNr(1), new FloorNr(2)), building.getAvailableFloorNrs());
        // On floor 1 the reference points differ by 0.0000990 degrees of latitude over 110.32 px.
        // The target lies 0.0000898 degrees north, which is 0.907 of that gap, or about 100 px. So
        // y = 500 − 100 = 400, and x stays at 100 because longitude does not change.
        assertEquals(new FloorNr(2), building.getNextFloorNrAbove(new FloorNr(1)));

        // 10 m north of the first reference point is 100 px up on floor 1.
        SLPixelPoint2D pixel = building.SLCoordinate3DToSLPixelPoint2D(
                new SLCoordinate3D(35.0000898, 139.0, new FloorNr(1)));
        assertEquals(100, pixel.getX(), 0.5);
        assertEquals(400, pixel.getY(), 0.5);

        // On the rotated floor north points along +x.
        SLCoordinate3D back = building.SLPixelPoint2DToSLCoordinate3D(new SLPixelPoint2D(20, 0), new FloorNr(2));
        // On floor 2, x from 0 to 50 spans 0.0000452 degrees of latitude. x = 20 is therefore
        // 20/50 × 0.0000452 = 0.0000181 degrees north of 35.0, with the longitude unchanged.
        assertEquals(35.0000181, back.getLatitude(), 1e-6);
        assertEquals(139.0, back.getLongitude(), 1e-6);
        assertEquals(new FloorNr(2), back.getFloorNr());
    }

    @Test
    public void aBuildingWithoutFloorsIsRejected() throws Exception {
        try {
            // The map fields sit in a nested "mapInfo" object here, but the parse is expected to
            // fail on the missing floors.
            new BuildingInfo("{\"mapInfo\":{\"name\":\"M\",\"dataDate\":\"d\",\"venueId\":\"v\",\"mapId\":\"m\",\"mapVersionId\":\"1\"}}");
            fail();
        } catch (SLMissingJsonFieldException e) {
            // The message must match exactly, so changing its wording breaks this test.
            assertEquals("floors field is missing", e.getMessage());
        }
    }
}
