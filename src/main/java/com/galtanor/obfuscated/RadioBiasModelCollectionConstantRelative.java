/*
 * Gives each of the four radio types its own RadioBiasModelConstantRelativeResidual, so any state
 * kept by one type's model is never shared with another type's.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelCollectionConstantRelative implements RadioBiasModelCollection {

    /**
     * Public and non-final, so code holding the collection can replace a model, and the getters
     * then return the replacement.
     */
    public RadioBiasModel radioBiasModel24Ghz, radioBiasModel5Ghz, radioBiasModelGenericBle, radioBiasModelIbeaconBle;
    /**
     * Points at the most recently constructed collection; each LikelihoodCalculator builds one, so
     * a newer calculator replaces the reference.
     */
    public static RadioBiasModelCollectionConstantRelative instance = null;

    public RadioBiasModelCollectionConstantRelative() {
        radioBiasModel24Ghz = new RadioBiasModelConstantRelativeResidual();
        radioBiasModel5Ghz = new RadioBiasModelConstantRelativeResidual();
        radioBiasModelGenericBle = new RadioBiasModelConstantRelativeResidual();
        radioBiasModelIbeaconBle = new RadioBiasModelConstantRelativeResidual();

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
        return "RadioBiasModelCollectionConstantRelative{" +
                "radioBiasModel24Ghz=" + radioBiasModel24Ghz +
                ", radioBiasModel5Ghz=" + radioBiasModel5Ghz +
                ", radioBiasModelGenericBle=" + radioBiasModelGenericBle +
                ", radioBiasModelIbeaconBle=" + radioBiasModelIbeaconBle +
                '}';
    }
}
