/*
 * Supplies the bias model used for each of four radio types.
 */
package com.galtanor.obfuscated;

public interface RadioBiasModelCollection {
    RadioBiasModel get24GhzModel();
    RadioBiasModel get5GhzModel();
    RadioBiasModel getIbeaconModel();
    RadioBiasModel getGenericBleModel();
}
