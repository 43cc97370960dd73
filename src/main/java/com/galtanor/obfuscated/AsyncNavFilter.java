/*
 * Wraps another NavFilter so that sensor measurements, start and the deferred half of a position
 * reset run on an Executor instead of the caller's thread. Each deferred call is a Runnable that
 * captures its final argument and is handed to the executor, which alone decides when and on which
 * thread it runs. Listener, state and position setters, reset and every getter go straight to the
 * wrapped filter on the calling thread. A getter can therefore return a result from before
 * measurements still waiting in the executor have been applied.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.util.concurrent.Executor;

/**
 * A wrapper for a NavFilter that executes measurement handling, position resets
 * and start asynchronously.
 *
 */
public class AsyncNavFilter implements NavFilter {

    private final NavFilter filter;
    private final Executor executor;

    /**
     * Instantiates a new AsyncNavFilter
     *
     * @param filter The underlying NavFilter.
     * @param executor The Executor to use.
     */
    public AsyncNavFilter(NavFilter filter, Executor executor) {
        this.filter = filter;
        this.executor = executor;
    }

    /**
     * Not queued, so the reset takes effect before any measurement that is still waiting in the
     * executor.
     */
    @Override
    public void reset() {
        // Reset the underlying filter immediately
        filter.reset();
    }

    @Override
    public void onMeasurement(final AccelerometerMeasurement measurement) {
        // Only the hand-off happens here; the wrapped filter's work, and any exception it throws,
        // occur later on the executor's thread and never reach this caller.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                filter.onMeasurement(measurement);
            }
        });
    }

    @Override
    public void onMeasurement(final BeaconScan scan) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                filter.onMeasurement(scan);
            }
        });
    }

    @Override
    public void onMeasurement(final GyroMeasurement gyro) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                filter.onMeasurement(gyro);
            }
        });
    }

    @Override
    public void onMeasurement(final MagnetometerMeasurement magnetometer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                filter.onMeasurement(magnetometer);
            }
        });
    }

    @Override
    public void onMeasurement(final PressureMeasurement pressure) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                filter.onMeasurement(pressure);
            }
        });
    }

    @Override
    public void onMeasurement(final WifiScanResult wifiScan) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                filter.onMeasurement(wifiScan);
            }
        });
    }

    @Override
    public void setListener(NavFilterListener listener) {
        // Apply the listener to the underlying filter directly
        filter.setListener(listener);
    }

    @Override
    public void setState(ParticleSet state) {
        // Apply state immediately
        filter.setState(state);
    }

    @Override
    public void setPosition(SLCoordinate3D position) throws SLIndoorLocationException {
        // Update position immediately
        filter.setPosition(position);
    }

    /**
     * Split in two: setPosition runs on the caller's thread, so its exception reaches the caller,
     * while the reset itself is queued behind any measurements already handed to the executor.
     */
    @Override
    public void resetPosition(final SLCoordinate3D position, final double uncertainty) throws SLIndoorLocationException {
        // Update position immediately
        setPosition(position);

        // Reset the filter asynchronously as in the other methods
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // By the time this runs the caller has already returned, so a failure of the
                // deferred reset can only be printed here.
                try {
                    filter.resetPosition(position, uncertainty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public ParticleSet getState() {
        return filter.getState();
    }

    @Override
    public SLCoordinate3D getPosition() {
        return filter.getPosition();
    }

    @Override
    public double getUncertainty() {
        return filter.getUncertainty();
    }

    @Override
    public Boolean isStationary() {
        return filter.isStationary();
    }

    @Override
    public boolean isRunning() {
        return filter.isRunning();
    }

    @Override
    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                filter.start();
            }
        });
    }

    @Override
    public String toString() {
        return filter.toString();
    }

}
