/*
 * Gives each of the four radio types its own RadioBiasModelRaoBlackwellizedRelativeResidual, all
 * built from one settings object, so any state kept by one type's model does not leak into another
 * type's.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelCollectionRaoBlackwellizedRelative implements RadioBiasModelCollection {

    /**
     * Public and non-final, so code holding the collection can replace a model, and the getters
     * then return the replacement.
     */
    public RadioBiasModel radioBiasModel24Ghz, radioBiasModel5Ghz, radioBiasModelGenericBle, radioBiasModelIbeaconBle;

    /**
     * The same settings reference goes to all four models; LikelihoodCalculator passes its
     * ModelSettings here.
     */
    public RadioBiasModelCollectionRaoBlackwellizedRelative(RadioBiasSettings settings) {
        radioBiasModel24Ghz = new RadioBiasModelRaoBlackwellizedRelativeResidual(settings);
        radioBiasModel5Ghz = new RadioBiasModelRaoBlackwellizedRelativeResidual(settings);
        radioBiasModelGenericBle = new RadioBiasModelRaoBlackwellizedRelativeResidual(settings);
        radioBiasModelIbeaconBle = new RadioBiasModelRaoBlackwellizedRelativeResidual(settings);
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
        return "RadioBiasModelCollectionRaoBlackwellizedRelative{" +
                "radioBiasModel24Ghz=" + radioBiasModel24Ghz +
                ", radioBiasModel5Ghz=" + radioBiasModel5Ghz +
                ", radioBiasModelGenericBle=" + radioBiasModelGenericBle +
                ", radioBiasModelIbeaconBle=" + radioBiasModelIbeaconBle +
                '}';
    }
}
