/*
 * Gives each of the four radio types its own RadioBiasModelIndividualRecursiveRelativeResidual, so
 * any state kept by one type's model stays apart from the others. Unlike some sibling collections,
 * it keeps no static reference to itself.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelCollectionIndividualRecursiveRelative implements RadioBiasModelCollection {

    /**
     * Public and non-final, so code holding the collection can swap a model after construction,
     * and the getters then return the new one.
     */
    public RadioBiasModel radioBiasModel24Ghz, radioBiasModel5Ghz, radioBiasModelGenericBle, radioBiasModelIbeaconBle;

    public RadioBiasModelCollectionIndividualRecursiveRelative() {
        radioBiasModel24Ghz = new RadioBiasModelIndividualRecursiveRelativeResidual();
        radioBiasModel5Ghz = new RadioBiasModelIndividualRecursiveRelativeResidual();
        radioBiasModelGenericBle = new RadioBiasModelIndividualRecursiveRelativeResidual();
        radioBiasModelIbeaconBle = new RadioBiasModelIndividualRecursiveRelativeResidual();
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
        return "RadioBiasModelCollectionIndividualRecursiveRelative{" +
                "radioBiasModel24Ghz=" + radioBiasModel24Ghz +
                ", radioBiasModel5Ghz=" + radioBiasModel5Ghz +
                ", radioBiasModelGenericBle=" + radioBiasModelGenericBle +
                ", radioBiasModelIbeaconBle=" + radioBiasModelIbeaconBle +
                '}';
    }
}
