/*
 * Converts an AndroidBuildRecord to and from JSON field by field. While reading, each recognised
 * field name fills one nullable holder. validate then checks that the time and the SDK level
 * arrived, and build or buildRecord turns the holders into a record. Writing emits the time
 * through LogRecordTimeAdapter, then the four device strings and the SDK level. The holders
 * collect one record's fields, so newAdapter supplies a fresh instance for each record.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Reads and writes a nested "logRecordTime" object and the device fields of an AndroidBuildRecord.
 */
public class AndroidBuildRecordAdapter extends JsonAdapter {
    private LogRecordTime logRecordTime = null;
    private String manufacturer = null;
    private String model = null;
    private String product = null;
    private String fingerprint = null;
    /**
     * Boxed so that a missing field stays null and validate can tell it apart from a real level of
     * 0.
     */
    private Integer sdkInt = null;

    /**
     * Call validate first: a null sdkInt cannot unbox into the record's int parameter. The device
     * strings may stay null, since validate does not require them.
     */
    public AndroidBuildRecord build() throws SLIndoorLocationException {
        return new AndroidBuildRecord(logRecordTime, manufacturer, model, product, fingerprint, sdkInt);
    }

    public void write(JsonWriter out, AndroidBuildRecord value) throws JsonWriteException, IOException {
        out.name("logRecordTime");
        new LogRecordTimeAdapter().write(out, value.logRecordTime);
        out.endObject();
        out.write("manufacturer", value.manufacturer);
        out.write("model", value.model);
        out.write("product", value.product);
        out.write("fingerprint", value.fingerprint);
        out.write("sdkInt", value.sdkInt);
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (AndroidBuildRecord) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        // The time is read from its nested object by its own adapter. Any other field name returns
        // false, so the caller decides what to do with it.
        if ("logRecordTime".equals(name)) {
            logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(in);
        } else if ("manufacturer".equals(name)) {
            manufacturer = in.readString();
        } else if ("model".equals(name)) {
            model = in.readString();
        } else if ("product".equals(name)) {
            product = in.readString();
        } else if ("fingerprint".equals(name)) {
            fingerprint = in.readString();
        } else if ("sdkInt".equals(name)) {
            sdkInt = in.readInt();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        if (logRecordTime == null)
            throw new SLMissingJsonFieldException("logRecordTime field is missing");
        if (sdkInt == null)
            throw new SLMissingJsonFieldException("sdkInt field is missing");
    }

    @Override
    public JsonAdapter<AndroidBuildRecord> newAdapter() {
        return new AndroidBuildRecordAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
