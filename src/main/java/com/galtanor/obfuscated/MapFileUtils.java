/*
 * Derives, from a radio map file, the name of the binary radio map stored beside it.
 */
package com.galtanor.obfuscated;

import java.io.File;

/**
 * Names of the map files in the map cache.
 */
public final class MapFileUtils {

    private MapFileUtils() {
    }

    /**
     * The binary radio map made from a radio map file: the same name with ".bin" in place of its
     * extension, in the same directory ("m1.slr" gives "m1.bin").
     */
    public static File getBinaryRadioMapFile(File radioMapFile) {
        String name = radioMapFile.getName();
        // lastIndexOf keeps earlier dots, so "a.b.slr" gives "a.b.bin"; a name without a dot, such
        // as "map", gives "map.bin".
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        return new File(radioMapFile.getParentFile(), base + ".bin");
    }
}
