/*
 * Returns one RadioBiasUtils object for all four radio types, so computeModelLikelihood prepares
 * and uses that same object for each type in turn.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelCollectionRelative implements RadioBiasModelCollection {

    /**
     * Shared by every getter; any state it holds is common to all radio types.
     */
    private RadioBiasModel radioBiasModel;

    public RadioBiasModelCollectionRelative() {
        radioBiasModel = new RadioBiasUtils();
    }

    @Override
    public RadioBiasModel get24GhzModel() {
        return radioBiasModel;
    }

    @Override
    public RadioBiasModel get5GhzModel() {
        return radioBiasModel;
    }

    @Override
    public RadioBiasModel getIbeaconModel() {
        return radioBiasModel;
    }

    @Override
    public RadioBiasModel getGenericBleModel() {
        return radioBiasModel;
    }

    @Override
    public String toString() {
        return "RadioBiasModelCollectionRelative{" +
                "radioBiasModel=" + radioBiasModel +
                '}';
    }
}
