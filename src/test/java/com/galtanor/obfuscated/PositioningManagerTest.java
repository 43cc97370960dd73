/*
 * Prepares positioning twice with one manager under Robolectric. The first map holds a single
 * beacon and the second a single Wi-Fi access point. After each prepare the test reads the Wi-Fi
 * flag from the settings object that was passed to the manager's constructor, which is where the
 * manager's decision shows up.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

/**
 * Positioning is set up for the loaded map: Wi-Fi is scanned only for maps with Wi-Fi radios.
 */
@RunWith(RobolectricTestRunner.class)
public class PositioningManagerTest {

    private static RadioEntries mapWith(BeaconIdentifier radio, Quantity quantity) {
        FingerprintMap fingerprints = new FingerprintMap();
        fingerprints.getEntries().put(radio, quantity);
        // The map has no cells, so its one fingerprint entry is all the radio data prepare can
        // see.
        return new RadioEntries(new LinkedHashMap<Node, Cell>(), fingerprints);
    }

    @Test
    public void wifiIsScannedOnlyForMapsWithWifiRadios() {
        NavigationSettings settings = new NavigationSettings();
        PositioningManager positioning = new PositioningManager(RuntimeEnvironment.getApplication(), settings,
                ConfigLoader.load(RuntimeEnvironment.getApplication()).getConfig());

        RadioMapId beacon = new RadioMapId("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 1, 2);
        positioning.setMapData(mapWith(beacon, new RadioMapQuantity(beacon)));
        // prepare is called again after each setMapData, and the flag is read only after prepare.
        positioning.prepare();
        assertFalse(settings.isWifiEnabled());

        WifiId accessPoint = new WifiId("00:11:22:33:44:55");
        positioning.setMapData(mapWith(accessPoint, new Wifi2p4GHzQuantity(accessPoint)));
        positioning.prepare();
        // The flag turns back on after it was cleared, so prepare sets it in both directions
        // instead of only clearing it.
        assertTrue(settings.isWifiEnabled());
    }
}
