/*
 * Abstracts the folder that holds the map files, so callers can name, list and delete files there
 * without reaching the Android context themselves.
 */
package com.galtanor.obfuscated;

import java.io.File;

/**
 * The folder where the SDK keeps its map files.
 */
public interface AndroidFileSystem {

    File getDirectory();

    /** The file of that name in the folder (which need not exist). */
    File getFile(String name);

    /** The names of the files in the folder. */
    String[] listFileNames();

    /** Deletes the file of that name from the folder; returns whether it was deleted. */
    boolean deleteFile(String name);
}
