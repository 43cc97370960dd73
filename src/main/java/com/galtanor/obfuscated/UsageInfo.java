/*
 * Holds the fixed identity fields of a session report, plus a device time and a CRC32 checksum
 * that only refresh() renews, together. The constructor calls refresh() once, after every field is
 * set. The nested serializer writes the fields in a fixed order. refresh() calls it with the
 * checksum left out, so the checksum never hashes itself, and the public toJson appends it as the
 * last field.
 */
package com.galtanor.obfuscated;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * What a device session reports when it starts (POST /uploadusageinfo): the customer, the map, the
 * device and the SDK, and the device time of the report. Its checksum covers all of these; the
 * server echoes it in its reply, which is how a reply is matched to the report it answers.
 */
public class UsageInfo {
    private final String customerId;
    private final String mapId;
    private final DeviceInfo deviceInfo;
    private final SdkInfo sdkInfo;
    /**
     * Not final, because refresh() replaces the time and then the checksum derived from it.
     */
    private long deviceTime;
    private long checksum;

    public UsageInfo(String customerId, String mapId, DeviceInfo deviceInfo, SdkInfo sdkInfo) {
        this.customerId = customerId;
        this.mapId = mapId;
        this.deviceInfo = deviceInfo;
        this.sdkInfo = sdkInfo;
        // Must stay after the field assignments, because the serializer reads every field to build
        // the checksum input.
        refresh();
    }

    /**
     * Stamps the report with the current device time and computes its checksum again.
     */
    public void refresh() {
        deviceTime = ArrayMath.currentTime();
        CRC32 crc = new CRC32();
        try {
            // Hashes the UTF-8 bytes of the JSON written without the checksum field, so the
            // previous checksum has no effect. The time set just above is part of the input.
            crc.update(new UsageInfoSerializer().toJson(this, false).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Writing to memory does not fail; the time alone then makes the checksum.
            crc.update(Long.toString(deviceTime).getBytes(StandardCharsets.UTF_8));
        }
        // CRC32 yields an unsigned 32-bit value held in a long, so the checksum is never negative.
        checksum = crc.getValue();
    }

    public long getChecksum() {
        return checksum;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    /**
     * Writes the report as one JSON object, its checksum last.
     */
    public static class UsageInfoSerializer {

        public String toJson(UsageInfo usageInfo) throws IOException {
            return toJson(usageInfo, true);
        }

        /**
         * Package-private, so only the checksum step can ask for the object without its checksum.
         */
        String toJson(UsageInfo usageInfo, boolean withChecksum) throws IOException {
            StringWriter out = new StringWriter();
            JsonWriter writer = new JsonReaderFactory().createWriter(out);
            writer.writeStartObject();
            writer.writeStringField("customerId", usageInfo.customerId);
            writer.writeStringField("mapId", usageInfo.mapId);
            writer.writeStringField("sdkName", usageInfo.sdkInfo.getSdkName());
            DeviceInfo device = usageInfo.deviceInfo;
            writer.writeStringField("appKey", device.getAppKey());
            // A null sdkVersion, platform or operating system is written as a null string here
            // rather than dereferenced. The other string fields are passed on as the getters
            // return them.
            writer.writeStringField("sdkVersion", device.getSdkVersion() == null ? null : device.getSdkVersion().toString());
            writer.writeStringField("platform", device.getPlatform() == null ? null : device.getPlatform().name());
            writer.writeStringField("operatingSystem", device.getOperatingSystem() == null ? null : device.getOperatingSystem().getName());
            writer.writeStringField("manufacturer", device.getManufacturer());
            writer.writeStringField("model", device.getModel());
            writer.writeStringField("product", device.getProduct());
            writer.writeStringField("fingerprint", device.getFingerprint());
            writer.writeLongField("deviceTime", usageInfo.deviceTime);
            // Skipped while the checksum itself is being computed, so the result never depends on
            // the old checksum.
            if (withChecksum) {
                writer.writeLongField("checksum", usageInfo.checksum);
            }
            writer.writeEndObject();
            writer.close();
            return out.toString();
        }
    }
}
