/*
 * Gives each of the four radio types its own RadioBiasModelRecursiveRelativeDev, so any state one
 * type's model keeps stays separate, and publishes the latest collection through a static field.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelCollectionRecursiveRelativeDev implements RadioBiasModelCollection {

    /**
     * Public and non-final, so code holding the collection, for example through instance, can
     * replace a model, and the getters then return it.
     */
    public RadioBiasModel radioBiasModel24Ghz, radioBiasModel5Ghz, radioBiasModelGenericBle, radioBiasModelIbeaconBle;
    /**
     * Points at the most recently constructed collection; each LikelihoodCalculator builds one, so
     * a newer calculator replaces the reference.
     */
    public static RadioBiasModelCollectionRecursiveRelativeDev instance = null;

    public RadioBiasModelCollectionRecursiveRelativeDev() {
        radioBiasModel24Ghz = new RadioBiasModelRecursiveRelativeDev();
        radioBiasModel5Ghz = new RadioBiasModelRecursiveRelativeDev();
        radioBiasModelGenericBle = new RadioBiasModelRecursiveRelativeDev();
        radioBiasModelIbeaconBle = new RadioBiasModelRecursiveRelativeDev();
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
        return "RadioBiasModelCollectionRecursiveRelativeDev{" +
                "radioBiasModel24Ghz=" + radioBiasModel24Ghz +
                ", radioBiasModel5Ghz=" + radioBiasModel5Ghz +
                ", radioBiasModelGenericBle=" + radioBiasModelGenericBle +
                ", radioBiasModelIbeaconBle=" + radioBiasModelIbeaconBle +
                '}';
    }
}
