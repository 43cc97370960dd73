/*
 * Checks that a location batch turns into JSON text and back through its nested adapter, and that
 * parsing reports a required field that is absent. The round trip builds two records: one has
 * every optional field set and one Wi-Fi entry, the other has null optional fields and an empty
 * Wi-Fi list. The batch is serialised with one adapter instance and parsed with a fresh one, then
 * compared whole.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The location batch that the SDK uploads, written and read back by its own JSON adapters.
 */
public class LocationBatchJsonTest {

    @Test
    public void batchRoundTrip() throws Exception {
        List<LocationRecord> records = new ArrayList<>();
        records.add(new LocationRecord(1000L, new SLCoordinate3D(35.67, 139.76, new FloorNr(2)), 3.5, 90.0, 4,
                PowerMode.FOREGROUND, Arrays.asList(new WifiScanEntry("aa:bb:cc:dd:ee:ff", -61, 2412))));
        // Optional fields left out are written as null and read back as null.
        records.add(new LocationRecord(2000L, new SLCoordinate3D(35.68, 139.77, new FloorNr(-1)), null, null, null,
                AppState.BACKGROUND_LOW, new ArrayList<WifiScanEntry>()));
        LocationBatch batch = new LocationBatch("session-1", 5000L, records);

        String json = new LocationBatch.LocationBatchAdapter().toJson(batch);
        // These substring checks pin the wire names: the session id key, the power mode written as
        // its enum name, and a null optional field written as an explicit JSON null rather than
        // omitted.
        assertTrue(json, json.contains("\"deviceSessionId\":\"session-1\""));
        assertTrue(json, json.contains("\"sensorPowerMode\":\"BACKGROUND_LOW\""));
        assertTrue(json, json.contains("\"uncertaintyRadius\":null"));

        LocationBatch back = (LocationBatch) new LocationBatch.LocationBatchAdapter().parse(json);
        // Equality covers the whole batch, both records included, so any field that the writer or
        // reader drops fails here.
        assertEquals(batch, back);
        // The expected value is boxed so that assertEquals compares two Long objects instead of
        // unboxing the getter's value.
        assertEquals(Long.valueOf(5000L), back.getSentDeviceTime());
    }

    @Test
    public void aMissingRequiredFieldIsReported() throws Exception {
        // The one record has dataTime, location and wifiList but no sensorPowerMode, so parsing
        // must stop at that field.
        String json = "{\"deviceSessionId\":\"s\",\"sentDeviceTime\":1,\"locationList\":[{\"dataTime\":5,"
                + "\"location\":{\"latitude\":1.0,\"longitude\":2.0,\"floorNr\":0},\"wifiList\":[]}]}";
        try {
            new LocationBatch.LocationBatchAdapter().parse(json);
            // Reached only if parsing succeeded, which would mean the missing field went
            // unnoticed.
            fail();
        } catch (SLMissingJsonFieldException e) {
            // The exact message text is asserted, so rewording it in the parser breaks this test.
            assertEquals("sensorPowerMode field is missing", e.getMessage());
        }
    }
}
