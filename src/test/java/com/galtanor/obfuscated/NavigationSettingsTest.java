/*
 * Reads and writes navigation settings through the SDK's JSON reader and writer. The read helper
 * moves the reader onto the first token before readFrom. The write path wraps writeTo between
 * start-object and end-object calls. So both methods handle only the fields inside an object that
 * the caller opens and closes.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.StringWriter;

/**
 * Navigation settings files: modified settings survive a write and a read, and the keys of files
 * older than 3.1.0 are taken over into the current settings.
 */
public class NavigationSettingsTest {

    private static NavigationSettings read(String json) throws Exception {
        NavigationSettings settings = new NavigationSettings();
        JsonReader reader = new JsonReaderFactory().createReader(json);
        // readFrom expects the reader already on the opening token, so without this call it would
        // start before the object.
        reader.nextToken();
        settings.readFrom(reader);
        return settings;
    }

    @Test
    public void modifiedSettingsSurviveAWriteAndARead() throws Exception {
        NavigationSettings settings = new NavigationSettings();
        settings.setRadioResidualMethodAndroid(RadioBiasModelType.RAO_BLACKWELLIZED_LINE);
        settings.setWifiEnabled(false);
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonReaderFactory().createWriter(out);
        writer.writeStartObject();
        settings.writeTo(writer);
        writer.writeEndObject();
        writer.close();

        NavigationSettings read = read(out.toString());
        // Comparing the whole settings object catches any field that writeTo or readFrom drops,
        // not only the two set here.
        assertEquals(settings, read);
        assertEquals(RadioBiasModelType.RAO_BLACKWELLIZED_LINE, read.getBiasModelType());
        assertFalse(read.isWifiEnabled());
    }

    @Test
    public void olderFilesHaveTheirThresholdsConvertedAndOneResidualMethodForBothPlatforms() throws Exception {
        // The file is marked 3.0.0, which is older than 3.1.0, so its old keys are taken over.
        NavigationSettings settings = read("{\"objectVersion\": \"3.0.0\", \"wifiReinitThresh\": 73.448,"
                + " \"radioResidualMethod\": \"STANDARD\"}");
        // The conversion is fixed only at this one value: a wifiReinitThresh of 73.448 must yield
        // a trigger threshold of 0.9181.
        assertEquals(0.9181, settings.getTriggerThreshold(), 1e-9);
        assertEquals(RadioBiasModelType.STANDARD, settings.getBiasModelType());

        // At 3.1.1 the same radioResidualMethod value is not applied to the bias model, which
        // reads RELATIVE.
        NavigationSettings current = read("{\"objectVersion\": \"3.1.1\", \"radioResidualMethod\": \"STANDARD\"}");
        assertEquals(RadioBiasModelType.RELATIVE, current.getBiasModelType());
    }
}
