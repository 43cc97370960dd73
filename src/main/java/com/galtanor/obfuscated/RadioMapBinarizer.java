/*
 * Writes a map file's radio entries to a binary file whose path MapFileUtils derives from the map
 * file. It reads map files back with the entries loaded from that binary file instead of parsed
 * from JSON. One parser and one storage are created per binarizer and reused for every call.
 * createBinaryFile must have run for a map file before the binary reading path can load its
 * entries.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.File;
import java.io.IOException;

/**
 * Makes the binary radio map (.bin) of a map file (.slr) and reads map files with it: the binary
 * form spares parsing the radio map's JSON, which is the bulk of a map file.
 */
public class RadioMapBinarizer {

    private final BuildingModelParser parser = new BuildingModelParser();
    private final RadioMapStorage storage = new RadioMapStorage();

    /**
     * Writes the radio map of the map file as the binary radio map next to it.
     *
     * @return the binary radio map file
     * @throws SLIndoorLocationException when the map file has no radio map
     */
    public File createBinaryFile(File radioMapFile) throws IOException, SLIndoorLocationException {
        BuildingModel model = parser.parse(radioMapFile);
        // The whole map file is parsed, even though only its radio entries are kept.
        if (model.getMapData() == null) {
            throw new SLIndoorLocationException("The map file has no radio map: " + radioMapFile);
        }
        File binaryFile = MapFileUtils.getBinaryRadioMapFile(radioMapFile);
        storage.save(model.getMapData(), binaryFile);
        Profiler.log("RadioMapBinarizer: wrote " + binaryFile);
        return binaryFile;
    }

    /**
     * Reads the map file with the radio entries of its binary radio map.
     */
    public BuildingModel readBuildingModel(File radioMapFile) throws IOException, SLIndoorLocationException {
        return readBuildingModel(radioMapFile, true);
    }

    /**
     * Reads the map file; its radio entries come from the binary radio map when binary is set,
     * else from the map file's own radio map.
     */
    public BuildingModel readBuildingModel(File radioMapFile, boolean binary) throws IOException,
            SLIndoorLocationException {
        if (!binary) {
            return parser.parse(radioMapFile);
        }
        // The entries are loaded first and then handed to the parser together with the map file.
        return parser.parse(radioMapFile, readRadioEntries(radioMapFile));
    }

    /**
     * The radio entries of the binary radio map of the map file.
     */
    public RadioEntries readRadioEntries(File radioMapFile) throws IOException {
        // Writing and reading both derive the path with the same MapFileUtils call, which is what
        // ties them to the same file.
        return storage.load(MapFileUtils.getBinaryRadioMapFile(radioMapFile));
    }
}
