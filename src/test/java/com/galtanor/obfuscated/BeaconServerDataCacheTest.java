/*
 * Feeds BeaconServerDataCache three batches of readings that share one UUID and major, each tagged
 * with a position on floor 2, two fixed numbers, a confirmation state and an app state. It then
 * reads the list meant for the server. The first two batches are confirmed and overlap on minors 1
 * and 2. The third is unconfirmed and would have beaten minor 1 with -50 if it had been kept.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;

import com.galtanor.slutilities.dto.BeaconServerDataDTO;
import com.galtanor.slutilities.dto.BeaconV1DTO;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.SLCoordinate3D;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The beacon data of an upload period keeps the strongest reading of each beacon heard at a
 * confirmed location.
 */
public class BeaconServerDataCacheTest {

    private static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    private static IBeaconMeasurement reading(int minor, double rssi) {
        // Every reading has the same UUID, major 7 and last argument, so the minor alone tells the
        // beacons apart.
        return new IBeaconMeasurement(new LogRecordTime(), new RadioMapId(UUID, 7, minor), rssi, -59);
    }

    @Test
    public void keepsTheStrongestConfirmedReadingOfEachBeacon() {
        // The supplier given to the cache returns false, and under it the unconfirmed batch below
        // is expected to be dropped.
        BeaconServerDataCache cache = new BeaconServerDataCache(() -> false);
        SLCoordinate3D here = new SLCoordinate3D(35.67, 139.76, new FloorNr(2));

        cache.addScanResults(Arrays.asList(reading(1, -80.0), reading(2, -75.0)), here, 3.0, 90.0,
                LocationConfirmation.CONFIRMED, AppState.FOREGROUND);
        cache.addScanResults(Arrays.asList(reading(1, -70.0), reading(2, -90.0)), here, 3.0, 90.0,
                LocationConfirmation.CONFIRMED, AppState.BACKGROUND_HIGH);
        // Not recorded: the location is unconfirmed and the policy does not allow that.
        cache.addScanResults(Arrays.asList(reading(1, -50.0)), here, 3.0, 90.0,
                LocationConfirmation.UNCONFIRMED, AppState.FOREGROUND);

        List<BeaconServerDataDTO> list = cache.getServerDataList();
        // Two entries, one per minor: repeated readings of a beacon replace its entry instead of
        // adding another.
        assertEquals(2, list.size());
        for (BeaconServerDataDTO data : list) {
            BeaconV1DTO beacon = (BeaconV1DTO) data.senionBeacon;
            if (beacon.minor == 1) {
                // For minor 1, -70 from the second batch beats -80 from the first. The kept entry
                // carries that batch's BACKGROUND_HIGH, so the power mode follows the winning
                // reading.
                assertEquals(-70.0, data.rssi, 0.0);
                assertEquals(BeaconServerDataDTO.SensorPowerModeEnumDTO.BACKGROUND_HIGH, data.sensorPowerMode);
            } else {
                // For minor 2, -75 from the first batch beats -90 from the second, and the entry
                // keeps the floor 2 of its position.
                assertEquals(-75.0, data.rssi, 0.0);
                assertEquals(2, data.location.floorNr);
            }
        }
    }
}
