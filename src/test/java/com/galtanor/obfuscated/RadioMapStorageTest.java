/*
 * Saves radio entries to a binary file in a temporary folder with the radio map storage, loads
 * them back, and compares the two. A second test writes a file with only a different leading
 * version number and expects load to refuse it with a fixed message.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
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

    /**
     * The rule gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void proprietaryBeaconKeyIsReadBackFromItsFiveBytes() throws Exception {
        // The map tool's round trip (Wi-Fi and iBeacon keys) is BinaryRadioMapCreatorTest; this
        // key is the one written without a length, so a key after it reads right only if it does.
        SenionBeaconId beacon = new SenionBeaconId(new byte[] {1, 2, 3, 4, 5});
        WifiId wifi = new WifiId("aa:bb:cc:dd:ee:01");
        // A LinkedHashMap keeps the beacon before the Wi-Fi entry when iterated.
        Map<BeaconIdentifier, Quantity> quantities = new LinkedHashMap<>();
        quantities.put(beacon, new SenionBeaconQuantity(beacon, "iPhone", "Apple", OperatingSystem.IOS));
        quantities.put(wifi, new Wifi2p4GHzQuantity(wifi, "Pixel", "Google", OperatingSystem.ANDROID));
        FingerprintMap fingerprints = new FingerprintMap();
        fingerprints.setEntries(quantities);
        // The cell maps are plain HashMaps, so the test relies on equality after loading, not on
        // any order.
        Map<Node, Cell> cells = new HashMap<>();
        Map<BeaconIdentifier, EncryptedValue> heard = new HashMap<>();
        heard.put(beacon, new EncryptedValue(new byte[] {-72}));
        heard.put(wifi, new EncryptedValue(new byte[] {-60, 3}));
        // Node 4 is both the key and the cell's own node.
        cells.put(new Node(4), new Cell(new Node(4), 0, 1.5, heard));
        RadioEntries entries = new RadioEntries(cells, fingerprints);

        File file = folder.newFile("map.bin");
        new RadioMapStorage().save(entries, file);
        RadioEntries back = new RadioMapStorage().load(file);

        assertEquals(entries, back);
        // Beyond whole-map equality, this pins the beacon entry's OperatingSystem.IOS value after
        // loading.
        assertEquals(OperatingSystem.IOS, back.getFingerprintMap().getEntries().get(beacon).getDeviceOs());
    }

    @Test
    public void anotherFormatVersionIsRejected() throws Exception {
        File file = folder.newFile("v2.bin");
        // The file is gzip-compressed and holds only the integer 2. Leaving the try block closes
        // the streams, which finishes the gzip data before load reads the file.
        try (Output output = new Output(new GZIPOutputStream(new FileOutputStream(file)))) {
            output.writeInt(2);
        }
        try {
            new RadioMapStorage().load(file);
            fail();
        } catch (RuntimeException e) {
            // The exact message text is asserted, so rewording it in the storage breaks this test.
            assertEquals("Unsupported binary version", e.getMessage());
        }
    }
}
