/*
 * Reads and writes a radio map as a gzip-compressed binary stream laid out as an int format
 * version, the fingerprint map (each beacon key followed by its measurement metadata), a cell
 * count with a node id and a cell per entry, and a monitored-regions block. All the serializers
 * and the Sample context are static, so every instance shares them. Cells refer to beacons by an
 * int index that comes from a BeaconIndex built from the fingerprint map, so the fingerprint map
 * has to come first in the stream on both the write and the read side. Each read method consumes
 * fields in the same order its matching write method produced them.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Class to store a RadioMap
 */
public class RadioMapStorage {

    /**
     * Shared by load and save and handed to every nested serializer; it is configured once, in the
     * static block below.
     */
    private static final Sample context = new Sample();
    private static final CellSerializer cellSerializer = new CellSerializer();
    private static final FingerprintMapSerializer fingerprintSerializer = new FingerprintMapSerializer();
    private static final BeaconKeySerializer keySerializer = new BeaconKeySerializer();
    private static final MeasurementSerializer measurementSerializer = new MeasurementSerializer();
    private static final RadioMapSerializer radioMapSerializer = new RadioMapSerializer();
    private static final MonitoredRegionsSerializer monitoredRegionsSerializer = new MonitoredRegionsSerializer();

    static {
        // Registration is switched on before the single codec registration, and both run once,
        // when the class is first loaded.
        context.setRegistrationRequired(true);
        context.register(new Sample.Registration(new SampleCodec()));
    }

    /**
     * Load a radio map file
     *
     * @param file the map file
     * @return the loaded radio map
     * @throws IOException
     */
    public synchronized RadioEntries load(final File file) throws IOException {
        // The stream wrapping mirrors save: gzip over the file, with the Input reading the
        // decompressed bytes.
        Input input = new Input(new GZIPInputStream(new FileInputStream(file)));
        int version = input.readInt();
        // Only format version 1 is accepted, which is the constant save writes ahead of the
        // payload.
        if (version != 1) {
            throw new RuntimeException("Unsupported binary version");
        }
        // Reading starts right after the version int, which is the same position where save began
        // the radio map.
        RadioEntries em = radioMapSerializer.read(context, input, RadioEntries.class);
        input.close();
        return em;
    }

    /**
     * Save the radiomap to a file
     *
     * @param entries the radiomap to save
     * @param file    to save the map in
     * @throws IOException
     */
    public synchronized void save(final RadioEntries entries, final File file) throws IOException {
        // Starts as null so the finally block can tell whether the stream was ever opened.
        Output output = null;
        try {
            output = new Output(new GZIPOutputStream(new FileOutputStream(file)));
            // Written before anything else so load can reject files in another format before
            // parsing any further.
            output.writeInt(1); // version
            radioMapSerializer.write(context, output, entries);
        } finally {
            // Closing in finally releases the file even when serialization throws, and closing the
            // gzip stream is what writes its trailer.
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * The block is a boolean flag, optionally followed by a count and that many beacon keys;
     * nothing is kept from it.
     */
    public static class MonitoredRegionsSerializer extends Serializer<MonitoredRegions> {
        public MonitoredRegions read(Sample sample, Input input, Class<MonitoredRegions> type) {
            boolean exist = input.readBoolean();
            // Only true when the file holds region data; files written by this class never set it.
            if (exist) {
                int amount = input.readInt();
                for (int i = 0; i < amount; i++) {
                    // the keys are read only to skip them
                    keySerializer.read(sample, input, BeaconIdentifier.class);
                }
            }
            return null;
        }

        /**
         * The object argument is ignored and the flag is always false, so no region data is ever
         * written.
         */
        public void write(Sample sample, Output output, MonitoredRegions object) {
            output.writeBoolean(false);
        }
    }

    public static class MeasurementSerializer extends Serializer<Quantity> {
        /**
         * The beacon key is not part of this record; the caller reads it first and passes it in.
         * The key is then cast to the class that matches the stored quantity type. If the key's
         * class does not match, the cast throws ClassCastException.
         */
        public final Quantity read(Sample sample, Input input, BeaconIdentifier key) {
            // The four strings are read in the order write produces them: model, manufacturer, OS
            // name, quantity type name.
            final String deviceModel = input.readString();
            final String deviceManufacturer = input.readString();
            final OperatingSystem operatingSystem = OperatingSystem.fromString(input.readString());
            final QuantityType quantityType = QuantityType.fromString(input.readString());
            switch (quantityType) {
                case WIFI_2p4GHz:
                    return new Wifi2p4GHzQuantity((WifiId) key, deviceModel, deviceManufacturer, operatingSystem);
                case WIFI_5GHz:
                    return new Wifi5GHz((IBeaconId) key, deviceModel, deviceManufacturer, operatingSystem);
                case WIFI_GENERIC:
                    return new WifiGeneric((Wifi5GHzId) key, deviceModel, deviceManufacturer, operatingSystem);
                case BLE_IBEACON:
                    return new RadioMapQuantity((RadioMapId) key, deviceModel, deviceManufacturer, operatingSystem);
                case BLE_SLGENERIC:
                    return new GenericSLBeacon((BeaconName) key, deviceModel, deviceManufacturer, operatingSystem);
                case BLE_GENERIC:
                    return new ZoneQuantity((ZoneId) key, deviceModel, deviceManufacturer, operatingSystem);
                case BLE_SENIONBEACON:
                    return new SenionBeaconQuantity((SenionBeaconId) key, deviceModel, deviceManufacturer, operatingSystem);
                // An UNDEFINED type reads all four strings but yields no quantity, so null ends up
                // stored against the key.
                case UNDEFINED:
                    return null;
                default:
                    throw new RuntimeException("unknown quantityType");
            }
        }

        public final void write(Sample sample, Output output, Quantity object) {
            output.writeString(object.getDeviceModel());
            output.writeString(object.getDeviceManufacturer());
            output.writeString(object.getDeviceOs().getName());
            output.writeString(object.getQuantityType().getName());
        }
    }

    /**
     * Each key starts with its quantity type name, which selects how the type-specific fields that
     * follow are laid out.
     */
    public static class BeaconKeySerializer extends Serializer<BeaconIdentifier> {

        private BeaconIdentifier readWifi24Key(Input input) throws SLIndoorLocationException {
            String deviceId = input.readString();
            return new WifiId(deviceId);
        }

        private void writeIBeaconKey(Output output, RadioMapId key) {
            output.writeString(key.getUuid());
            output.writeInt(key.getMajor());
            output.writeInt(key.getMinor());
        }

        private void writeBleGenericKey(Output output, ZoneId key) {
            output.writeString(key.getId());
        }

        private void writeSlGenericKey(Output output, BeaconName key) {
            output.writeInt(key.getMajor());
            output.writeInt(key.getMinor());
        }

        /**
         * The id bytes are written without a length prefix, so the reader's fixed 5-byte read
         * stays aligned only if the id is exactly 5 bytes long.
         */
        private void writeSenionBeaconKey(Output output, SenionBeaconId key) {
            output.writeBytes(key.getId().getBytes());
        }

        private void writeWifi24Key(Output output, WifiId key) {
            output.writeString(key.getId());
        }

        private void writeWifi5Key(Output output, IBeaconId key) {
            output.writeString(key.getId());
        }

        private void writeWifiGenericKey(Output output, Wifi5GHzId key) {
            output.writeString(key.getId());
        }

        private BeaconIdentifier readWifi5Key(Input input) throws SLIndoorLocationException {
            String deviceId = input.readString();
            return new IBeaconId(deviceId);
        }

        private BeaconIdentifier readWifiGenericKey(Input input) throws SLIndoorLocationException {
            String deviceId = input.readString();
            return new Wifi5GHzId(deviceId);
        }

        private BeaconIdentifier readIBeaconKey(Input input) {
            String uuid = input.readString();
            int major = input.readInt();
            int minor = input.readInt();
            return new RadioMapId(uuid, major, minor);
        }

        private BeaconIdentifier readSlGenericKey(Input input) {
            int major = input.readInt();
            int minor = input.readInt();
            return new BeaconName(major, minor);
        }

        private BeaconIdentifier readBleGenericKey(Input input) {
            String beaconId = input.readString();
            return new ZoneId(beaconId);
        }

        private BeaconIdentifier readSenionBeaconKey(Input input) {
            // Exactly 5 bytes are read, matching the unprefixed bytes that writeSenionBeaconKey
            // writes.
            byte[] deviceId2 = input.readFixedBytes(5);
            return new SenionBeaconId(deviceId2);
        }

        public BeaconIdentifier read(Sample sample, Input input, Class<BeaconIdentifier> type) {
            // The type name written by write is what selects which reader consumes the fields that
            // follow.
            QuantityType quantityType = QuantityType.fromString(input.readString());

            BeaconIdentifier key;
            try {
                switch (quantityType) {
                    case WIFI_2p4GHz: // WiFi 2.4
                        key = readWifi24Key(input);
                        break;
                    case WIFI_5GHz: // WiFi 5
                        key = readWifi5Key(input);
                        break;
                    case WIFI_GENERIC: // WiFi generic
                        key = readWifiGenericKey(input);
                        break;
                    case BLE_IBEACON: // iBeacon
                        key = readIBeaconKey(input);
                        break;
                    case BLE_SLGENERIC: // Senion Generic
                        key = readSlGenericKey(input);
                        break;
                    case BLE_GENERIC: // BLE Generic
                        key = readBleGenericKey(input);
                        break;
                    case BLE_SENIONBEACON: // SenionBeacon
                        key = readSenionBeaconKey(input);
                        break;
                    // UNDEFINED keys carry no fields after the type name, which matches write,
                    // since write has no UNDEFINED case.
                    case UNDEFINED:
                        key = null;
                        break;
                    default:
                        throw new RuntimeException("unknown quantityType");
                }
            } catch (SLIndoorLocationException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }

            return key;
        }

        public void write(Sample sample, Output output, BeaconIdentifier object) {
            output.writeString(object.getQuantityType().getName());
            // The type name is written first; for a type with no case here, nothing follows it.
            switch (object.getQuantityType()) {
                case BLE_IBEACON:
                    writeIBeaconKey(output, (RadioMapId) object);
                    break;
                case WIFI_2p4GHz:
                    writeWifi24Key(output, (WifiId) object);
                    break;
                case WIFI_5GHz:
                    writeWifi5Key(output, (IBeaconId) object);
                    break;
                case WIFI_GENERIC:
                    writeWifiGenericKey(output, (Wifi5GHzId) object);
                    break;
                case BLE_SLGENERIC:
                    writeSlGenericKey(output, (BeaconName) object);
                    break;
                case BLE_GENERIC:
                    writeBleGenericKey(output, (ZoneId) object);
                    break;
                case BLE_SENIONBEACON:
                    writeSenionBeaconKey(output, (SenionBeaconId) object);
                    break;
            }
        }
    }

    public static class FingerprintMapSerializer extends Serializer<FingerprintMap> {
        public FingerprintMap read(Sample sample, Input input, Class<FingerprintMap> type) {
            // The layout is a count followed by that many key/measurement pairs, each pair written
            // back to back.
            final int quantityCount = input.readInt();
            // LinkedHashMap keeps the entries in stream order, and a repeated key replaces the
            // earlier value.
            final Map<BeaconIdentifier, Quantity> quantities = new LinkedHashMap<>(quantityCount);
            for (int i = 0; i < quantityCount; i++) {
                final BeaconIdentifier key = keySerializer.read(sample, input, null);
                // The key that was just read is passed in so the measurement can be built with the
                // matching key class.
                quantities.put(key, measurementSerializer.read(sample, input, key));
            }

            FingerprintMap map = new FingerprintMap();
            map.setEntries(quantities);

            return map;
        }

        public void write(Sample sample, Output output, FingerprintMap object) {
            output.writeInt(object.getEntries().size());
            for (Map.Entry<BeaconIdentifier, Quantity> e : object.getEntries().entrySet()) {
                keySerializer.write(sample, output, e.getKey());
                measurementSerializer.write(sample, output, e.getValue());
            }
        }
    }

    public static class CellSerializer extends Serializer<Cell> {
        /**
         * The layout is cell index, double value, signal count, then for each signal a beacon
         * index, a byte length and the bytes, and finally a node id. For example, a cell with two
         * signals is written as index, value, 2, then two index/length/bytes triples, then the
         * node id.
         */
        public Cell readCell(final Input input, final BeaconIndex index) {
            int cellIndex = input.readInt();
            double value = input.readDouble();

            int signalCount = input.readInt();
            Map<BeaconIdentifier, EncryptedValue> signals = new HashMap<>(signalCount);
            for (int j = 0; j < signalCount; j++) {
                // The stored int is resolved back to a beacon key through the index that the
                // caller built from the fingerprint map.
                QuantityVisitor visitor = new QuantityVisitor(input.readInt());
                BeaconIdentifier key = index.getIdentifier(visitor);
                int bytesCount = input.readInt();
                // The byte count is read first so that exactly that many bytes are taken for the
                // signal.
                EncryptedValue signal = new EncryptedValue(input.readBytes(bytesCount));
                signals.put(key, signal);
            }

            // The node id is read last here because writeCell writes it last, after all the
            // signals.
            Node node = new Node(input.readInt());

            Cell cell = new Cell(node, cellIndex, value, signals);
            return cell;
        }

        public void writeCell(final Output output, final Cell obj, final BeaconIndex index) {
            output.writeInt(obj.getIndex());
            output.writeDouble(obj.getValue());

            output.writeInt(obj.getEntries().size());
            for (Map.Entry<BeaconIdentifier, EncryptedValue> e : obj.getEntries().entrySet()) {
                // Beacons are stored as their int index rather than as the full key; readCell
                // turns the index back into the key.
                output.writeInt(index.getVisitor(e.getKey()).getIndex());
                output.writeInt(e.getValue().getBytes().length);
                output.writeBytes(e.getValue().getBytes());
            }
            output.writeInt(obj.getNode().getId());
        }
    }

    /**
     * Class responsible for save/load a radioMap grid
     */
    public static class RadioMapSerializer extends Serializer<RadioEntries> {

        /**
         * The order is fingerprint map, beacon index, cells, then the regions block, matching
         * write.
         */
        public RadioEntries read(Sample kryo, Input input, Class<RadioEntries> type) {
            FingerprintMap fingerprintMap = fingerprintSerializer.read(kryo, input, FingerprintMap.class);

            // Both read and write build this index from the fingerprint map, which is what lets
            // the indices written by writeCell be resolved in readCell.
            BeaconIndex index = new BeaconIndex(fingerprintMap);
            int cellCount = input.readInt();

            Map<Node, Cell> cells = new HashMap<>(cellCount);

            for (int i = 0; i < cellCount; i++) {
                // The map key's node id comes before each cell, and the cell then carries its own
                // node id at its end.
                Node node = new Node(input.readInt());
                Cell cell = cellSerializer.readCell(input, index);
                cells.put(node, cell);
            }

            // The regions block is read only to move past it; the result is not passed to
            // RadioEntries.
            MonitoredRegions regions = monitoredRegionsSerializer.read(kryo, input, MonitoredRegions.class);

            return new RadioEntries(cells, fingerprintMap);
        }

        public void write(Sample kryo, Output output, RadioEntries object) {
            fingerprintSerializer.write(kryo, output, object.getFingerprintMap());

            BeaconIndex index = new BeaconIndex(object.getFingerprintMap());

            output.writeInt(object.getCells().size());
            for (final Map.Entry<Node, Cell> e : object.getCells().entrySet()) {
                // The node id is written here as the map key and again inside the cell by
                // writeCell.
                output.writeInt(e.getKey().getId());
                cellSerializer.writeCell(output, e.getValue(), index);
            }

            // Passing null is enough because the regions serializer ignores its argument and
            // always writes false.
            monitoredRegionsSerializer.write(kryo, output, null);

        }
    }
}
