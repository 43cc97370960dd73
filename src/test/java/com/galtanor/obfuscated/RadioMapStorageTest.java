package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The binary radio map (.bin) written by the SDK's radio map storage and read back.
 */
public class RadioMapStorageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void binaryRadioMapRoundTrip() throws Exception {
        WifiId wifi = new WifiId("aa:bb:cc:dd:ee:01");
        RadioMapId ibeacon = new RadioMapId("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 10, 7);
        SenionBeaconId beacon = new SenionBeaconId(new byte[] {1, 2, 3, 4, 5});
        Map<BeaconIdentifier, Quantity> quantities = new LinkedHashMap<>();
        quantities.put(wifi, new Wifi2p4GHzQuantity(wifi, "Pixel", "Google", OperatingSystem.ANDROID));
        quantities.put(ibeacon, new RadioMapQuantity(ibeacon, null, null, OperatingSystem.UNDEFINED));
        quantities.put(beacon, new SenionBeaconQuantity(beacon, "iPhone", "Apple", OperatingSystem.IOS));
        FingerprintMap fingerprints = new FingerprintMap();
        fingerprints.setEntries(quantities);

        Map<Node, Cell> cells = new HashMap<>();
        Map<BeaconIdentifier, EncryptedValue> heard = new HashMap<>();
        heard.put(wifi, new EncryptedValue(new byte[] {-60, 3}));
        heard.put(beacon, new EncryptedValue(new byte[] {-72}));
        cells.put(new Node(4), new Cell(new Node(4), 0, 1.5, heard));
        cells.put(new Node(9), new Cell(new Node(9), 1, 0.25, new HashMap<BeaconIdentifier, EncryptedValue>()));
        RadioEntries entries = new RadioEntries(cells, fingerprints);

        File file = folder.newFile("map.bin");
        new RadioMapStorage().save(entries, file);
        RadioEntries back = new RadioMapStorage().load(file);

        assertEquals(entries, back);
        assertEquals(OperatingSystem.IOS, back.getFingerprintMap().getEntries().get(beacon).getDeviceOs());
        assertNull(back.getFingerprintMap().getEntries().get(ibeacon).getDeviceModel());
    }

    @Test
    public void anotherFormatVersionIsRejected() throws Exception {
        File file = folder.newFile("v2.bin");
        try (Output output = new Output(new GZIPOutputStream(new FileOutputStream(file)))) {
            output.writeInt(2);
        }
        try {
            new RadioMapStorage().load(file);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Unsupported binary version", e.getMessage());
        }
    }
}
