/*
 * Gives each of the four radio types its own RaoBlackwellizedRadioBiasModel, each built from the
 * same settings object, so any state one type's model keeps is not shared with the others.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelCollectionRaoBlackwellizedLineResidual implements RadioBiasModelCollection {

    /**
     * Public and non-final: code holding the collection can replace a model, and the getters then
     * return the replacement.
     */
    public RadioBiasModel radioBiasModel24Ghz, radioBiasModel5Ghz, radioBiasModelGenericBle, radioBiasModelIbeaconBle;

    /**
     * The settings reference goes to all four models; LikelihoodCalculator passes its
     * ModelSettings here.
     */
    public RadioBiasModelCollectionRaoBlackwellizedLineResidual(RadioBiasSettings settings) {
        radioBiasModel24Ghz = new RaoBlackwellizedRadioBiasModel(settings);
        radioBiasModel5Ghz = new RaoBlackwellizedRadioBiasModel(settings);
        radioBiasModelGenericBle = new RaoBlackwellizedRadioBiasModel(settings);
        radioBiasModelIbeaconBle = new RaoBlackwellizedRadioBiasModel(settings);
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
        return "RadioBiasModelCollectionRaoBlackwellizedLineResidual{" +
                "radioBiasModel24Ghz=" + radioBiasModel24Ghz +
                ", radioBiasModel5Ghz=" + radioBiasModel5Ghz +
                ", radioBiasModelGenericBle=" + radioBiasModelGenericBle +
                ", radioBiasModelIbeaconBle=" + radioBiasModelIbeaconBle +
                '}';
    }
}
