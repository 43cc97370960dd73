/*
 * Gives each of the four radio types its own RadioBiasModelRecursiveRelative, so any state one
 * type's model keeps is separate from the others, and publishes the latest collection through a
 * static field.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelCollectionRecursiveRelative implements RadioBiasModelCollection {

    /**
     * Declared with the concrete RadioBiasModelRecursiveRelative type, so code reaching them, for
     * example through instance, can use that type's own members, not only RadioBiasModel.
     */
    public RadioBiasModelRecursiveRelative radioBiasModel24Ghz, radioBiasModel5Ghz, radioBiasModelGenericBle, radioBiasModelIbeaconBle;
    /**
     * Points at the most recently constructed collection; each LikelihoodCalculator builds one, so
     * a newer calculator replaces the reference.
     */
    public static RadioBiasModelCollectionRecursiveRelative instance = null;

    public RadioBiasModelCollectionRecursiveRelative() {
        radioBiasModel24Ghz = new RadioBiasModelRecursiveRelative();
        radioBiasModel5Ghz = new RadioBiasModelRecursiveRelative();
        radioBiasModelGenericBle = new RadioBiasModelRecursiveRelative();
        radioBiasModelIbeaconBle = new RadioBiasModelRecursiveRelative();
        instance = this;
    }

    @Override
    public RadioBiasModel get24GhzModel() {
        return radioBiasModel24Ghz;
    }

    @Override
    public RadioBiasModel get5GhzModel() {
        return radioBiasModel5Ghz;
    }

    @Override
    public RadioBiasModel getIbeaconModel() {
        return radioBiasModelIbeaconBle;
    }

    @Override
    public RadioBiasModel getGenericBleModel() {
        return radioBiasModelGenericBle;
    }

    @Override
    public String toString() {
        return "RadioBiasModelCollectionRecursiveRelative{" +
                "radioBiasModel24Ghz=" + radioBiasModel24Ghz +
                ", radioBiasModel5Ghz=" + radioBiasModel5Ghz +
                ", radioBiasModelGenericBle=" + radioBiasModelGenericBle +
                ", radioBiasModelIbeaconBle=" + radioBiasModelIbeaconBle +
                '}';
    }
}
