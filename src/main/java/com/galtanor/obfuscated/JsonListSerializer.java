package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;
import java.util.List;

/**
 * Reads and writes a JSON array of one kind of object.
 */
public interface JsonListSerializer {

    /**
     * Reads the array the reader is on; the reader is left on its END_ARRAY.
     */
    List readList(JsonReader reader) throws IOException, SLIndoorLocationException;

    /**
     * Writes the list as an array field of the object being written.
     */
    void writeList(JsonWriter writer, List list, String name) throws IOException;
}
