/*
 * Keeps the build details of the recording phone, together with its log time, as a log record
 * whose device fields cannot change. Writing goes through a fresh AndroidBuildRecordAdapter.
 * Equality and hashing cover all six values.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * The device a log was recorded on: its manufacturer, model, product, build fingerprint and
 * Android API level.
 */
public class AndroidBuildRecord implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_BUILD;
    public final String manufacturer;
    public final String model;
    public final String product;
    public final String fingerprint;
    public final int sdkInt;

    /**
     * Package-private and not final, unlike the device fields, yet still part of equals and
     * hashCode, so changing it changes how the record compares.
     */
    LogRecordTime logRecordTime;

    public AndroidBuildRecord(LogRecordTime logRecordTime, String manufacturer, String model, String product, String fingerprint, int sdkInt) {
        this.logRecordTime = logRecordTime;
        this.manufacturer = manufacturer;
        this.model = model;
        this.product = product;
        this.fingerprint = fingerprint;
        this.sdkInt = sdkInt;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter out) throws JsonWriteException, IOException {
        new AndroidBuildRecordAdapter().write(out, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        AndroidBuildRecord other = (AndroidBuildRecord) obj;
        // sdkInt is boxed for Objects.equals and compared by value; two records match only when
        // the time and every string match, with null matching null.
        return java.util.Objects.equals(logRecordTime, other.logRecordTime) && java.util.Objects.equals(manufacturer, other.manufacturer) && java.util.Objects.equals(model, other.model) && java.util.Objects.equals(product, other.product) && java.util.Objects.equals(fingerprint, other.fingerprint) && java.util.Objects.equals(sdkInt, other.sdkInt);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(logRecordTime, manufacturer, model, product, fingerprint, sdkInt);
    }
}
