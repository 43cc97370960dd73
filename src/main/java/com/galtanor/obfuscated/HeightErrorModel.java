package com.galtanor.obfuscated;

/**
 * Interface for implementing models of how much the pressure velocity predicted by the pressure filter
 * can differ from the actual vertical height.
 */
public interface HeightErrorModel {

    /**
     * A model for the error between the height delta of the map and the height delta estimated from
     * the pressure difference. Is used within the TransportMode probability model.
     */
    double evaluate(double d);
}
