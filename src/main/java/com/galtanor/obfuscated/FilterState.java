/*
 * Holds one filter step: the pressure and velocity estimates, the symmetric covariance terms and
 * the residual.
 */
package com.galtanor.obfuscated;

public class FilterState {
    // State estimate
    double pressure;
    double pressureVelocity;
    // Covariance
    double covPressure;
    double covCross;
    double covVelocity;
    // Residual
    double residual = 0;
}
