package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;

/**
 * Interface for different navigation approaches.
 *
 */
public interface NavFilter {

    /**
     * Reset the filter.
     */
    void reset();

    /**
     * Notify the filter that a new measurement is available.
     *
     * @param s The sensor data.
     */
    void onMeasurement(AccelerometerMeasurement s);

    /**
     * Notify the filter that BLE scan results are available.
     *
     * @param scan The BLE scan results.
     */
    void onMeasurement(BeaconScan scan);

    /**
     * Notify the filter that a new measurement is available.
     *
     * @param s The sensor data.
     */
    void onMeasurement(GyroMeasurement s);

    /**
     * Notify the filter that a new measurement is available.
     *
     * @param s The sensor data.
     */
    void onMeasurement(MagnetometerMeasurement s);

    /**
     * Notify the filter that a new measurement is available.
     *
     * @param s The sensor data.
     */
    void onMeasurement(PressureMeasurement s);

    /**
     * Notify the filter that WLAN scan results are available.
     *
     * @param scan The WLAN scan results.
     */
    void onMeasurement(WifiScanResult scan);

    /**
     * Set the listener that receives the filter's step length, heading,
     * position and motion estimates.
     *
     * @param listener A NavFilterListener.
     */
    void setListener(NavFilterListener listener);

    /**
     * Set the current state of the filter to the given state.
     *
     *     state = A particle state descriptor.
     */
    void setState(ParticleSet state);

    /**
     * Set the current position of the filter to the given location.
     *
     *     location = A location descriptor.
     * @throws SLIndoorLocationException
     */
    void setPosition(SLCoordinate3D location) throws SLIndoorLocationException;

    /**
     * Reset the position estimate to the given point.
     *
     * @param uncertainty The uncertainty of the external position.
     */
    void resetPosition(SLCoordinate3D location, double uncertainty) throws SLIndoorLocationException;

    /**
     * Get the current state of the filter.
     *
     * @return A particle state descriptor, possibly {@code null}.
     */
    ParticleSet getState();

    /**
     * Get the most recent position estimate.
     *
     * @return A {@link com.galtanor.slutilities.type.SLCoordinate3D} object that describes the latest position
     * estimate.
     */
    SLCoordinate3D getPosition();

    /**
     * Get the uncertainty of the most recent position estimate.
     *
     * @return The uncertainty radius.
     */
    double getUncertainty();

    /**
     * Return whether the device is stationary, or {@code null} if unknown.
     *
     * @return The stationary flag.
     */
    Boolean isStationary();

    /**
     * Return whether the filter is currently running.
     *
     * @return The filter's current status
     */
    boolean isRunning();

    /**
     * Start the filter.
     *
     */
    void start();

}
