/*
 * Callbacks that MotionBus runs on the CallbackExecutor thread: onReset plus one per measurement
 * type.
 */
package com.galtanor.obfuscated;

public interface MotionListener {
    void onReset();

    void onAccelerometer(AccelerometerMeasurement measurement);

    void onGyro(GyroMeasurement measurement);

    void onMagnetometer(MagnetometerMeasurement measurement);

    void onPressure(PressureMeasurement measurement);
}
