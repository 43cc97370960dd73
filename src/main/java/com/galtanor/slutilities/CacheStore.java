/*
 * Contract for a file cache keyed by a string parameter: getCacheFile finds a file for a parameter
 * and map type, and saveCacheFile stores string content under a parameter, with a flag for
 * overwriting.
 */
package com.galtanor.slutilities;

import com.galtanor.obfuscated.CacheException;
import com.galtanor.obfuscated.MapVersionEntry;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.File;

public interface CacheStore {

    /**
     * Immutable width and height pair, passed to SizeCallback.setSize.
     */
    final class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    interface SizeCallback {
        void setSize(Size size);
        void clear();
    }

    File getCacheFile(String parameter, MapVersionEntry.MapType mapType) throws SLIndoorLocationException;
    void saveCacheFile(String parameter, String fileContent, boolean allowOverwrite) throws CacheException;
}
