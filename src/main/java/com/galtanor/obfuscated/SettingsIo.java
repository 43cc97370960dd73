/*
 * Reads settings from a JSON reader and writes them to a JSON writer. The two-argument writeTo
 * takes a writeAll flag for writing every setting.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

/**
 * Settings that are read from and written to a JSON object, one field per setting.
 */
public interface SettingsIo {

    void readFrom(JsonReader reader) throws IOException, SLIncompatibleVersionException,
            SLIndoorLocationException;

    void writeTo(JsonWriter writer) throws IOException;

    void writeTo(JsonWriter writer, boolean writeAll) throws IOException;
}
