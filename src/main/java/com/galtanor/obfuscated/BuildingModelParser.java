/*
 * Opens a map file as a buffered stream, wraps it in a JSON reader from the factory, and lets
 * BuildingModel.read build the model. The caller may pass radio entries that replace the file's
 * own radio map. The file stream and the reader are both closed on every path, including when
 * reading throws.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a map file (.slr, the JSON form of a {@link BuildingModel}).
 */
public class BuildingModelParser {

    private final JsonReaderFactory readerFactory = new JsonReaderFactory();

    public BuildingModel parse(File file) throws IOException, SLIndoorLocationException {
        // Passing null keeps the radio map stored in the file itself.
        return parse(file, null);
    }

    /**
     * Reads the map file, taking the given radio entries (e.g. of the binary radio map) instead of
     * the file's own radio map when they are not null.
     */
    public BuildingModel parse(File file, RadioEntries radioEntries) throws IOException, SLIndoorLocationException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return parse(in, radioEntries);
        }
    }

    public BuildingModel parse(InputStream in, RadioEntries radioEntries) throws IOException, SLIndoorLocationException {
        JsonReader reader = readerFactory.createReader(in);
        try {
            return BuildingModel.read(reader, radioEntries);
        } finally {
            reader.close();
        }
    }
}
