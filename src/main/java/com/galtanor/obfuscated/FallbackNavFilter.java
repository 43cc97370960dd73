/*
 * Routes every NavFilter call to whichever of two filters the active field refers to. It starts
 * with the primary and moves to the fallback for good once the primary calls onSwitch. The primary
 * is chosen only if usePrimary is true and primary.isStationary() returns TRUE at construction;
 * otherwise the fallback is active from the start and no switch callback is registered. The active
 * filter reports to innerListener, which forwards to the outer listener set by setListener and
 * drops events while that listener is null. On the switch, the primary's particle state is copied
 * into the fallback under this object's lock.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMotionType;

/**
 * Wrapper that runs a primary NavFilter and switches to a fallback NavFilter
 * once the primary signals it.
 *
 */
public class FallbackNavFilter implements NavFilter {

    private final SwitchableNavFilter primary;
    private final NavFilter fallback;
    // Whether the primary filter may be used at all
    private final boolean usePrimary;

    private NavFilter active;
    private boolean switched;
    private NavFilterListener listener;

    /**
     * Instantiate a fallback NavFilter.
     *
     * @param primary The NavFilter used until it signals a switch.
     * @param fallback The NavFilter used after the switch or when the primary is not used.
     * @param usePrimary If false, the fallback is run permanently.
     */
    public FallbackNavFilter(SwitchableNavFilter primary, NavFilter fallback, boolean usePrimary) {
        // switched starts true when the primary is disabled, so a later onSwitch changes nothing.
        this.primary = primary;
        this.fallback = fallback;
        this.usePrimary = usePrimary;
        switched = !usePrimary;

        // Determine which filter should be activated
        if (usePrimary && Boolean.TRUE.equals(primary.isStationary())) {
            active = primary;
            // The callback is registered only on this branch, so a primary that was not stationary
            // at construction never becomes active.
            primary.setSwitchListener(switchCallback);
        } else {
            active = fallback;
        }
        // switchCallback and innerListener are field initializers, which Java runs before this
        // constructor body, so both are non-null here.
        active.setListener(innerListener);
    }

    private Listener switchCallback = new Listener() {
        @Override
        public void onSwitch() {

            // Uses the same monitor as setListener, setState, getState and reset, so the state
            // copy cannot interleave with them; the measurement methods take no lock and read
            // active directly.
            synchronized (FallbackNavFilter.this) {

                // Not needed multiple times
                if (switched) return;
                // Set before any other step, and Java monitors are reentrant, so a second
                // onSwitch, even one made from inside the calls below, returns at once.
                switched = true;

                // Apply last state to the fallback NavFilter
                fallback.setState(primary.getState());

                // Switch NavFilters
                primary.stop();
                primary.reset();
                // The fallback received innerListener in the constructor only when it was active
                // from the start, so it is attached here; without this its events would not reach
                // the outer listener.
                fallback.setListener(innerListener);
                active = fallback;
            }
        }
    };

    private NavFilterListener innerListener = new NavFilterListener() {
        @Override
        public void onStepLength(double length) {
            if (listener != null) listener.onStepLength(length);
        }

        @Override
        public void onHeading(double headingInRad, SLHeadingStatus status) {
            if (listener != null) listener.onHeading(headingInRad, status);
        }

        @Override
        public void onPosition(SLCoordinate3D position, double uncertainty, LocationConfirmation locationConfirmation, PositioningSource source) {

            if (System.identityHashCode(active) != System.identityHashCode(primary)) {
                System.identityHashCode(active);
                System.identityHashCode(fallback);
            }

            // Forward to the registered listener
            if (listener != null) listener.onPosition(position, uncertainty, locationConfirmation, source);
        }

        @Override
        public void onMotion(SLMotionType motion) {
            if (listener != null) listener.onMotion(motion);
        }
    };

    /**
     * Only detaches the outer listener; the inner filters keep running and innerListener drops
     * their events.
     */
    @Override
    public synchronized void reset() {
        listener = null;
    }

    @Override
    public void onMeasurement(AccelerometerMeasurement s) {
        active.onMeasurement(s);
    }

    @Override
    public void onMeasurement(BeaconScan scan) {
        active.onMeasurement(scan);
    }

    @Override
    public void onMeasurement(GyroMeasurement s) {
        active.onMeasurement(s);
    }

    @Override
    public void onMeasurement(MagnetometerMeasurement s) {
        active.onMeasurement(s);
    }

    @Override
    public void onMeasurement(PressureMeasurement s) {
        active.onMeasurement(s);
    }

    @Override
    public void onMeasurement(WifiScanResult s) {
        active.onMeasurement(s);
    }

    @Override
    public synchronized void setListener(NavFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setState(ParticleSet state) {
        active.setState(state);
    }

    @Override
    public void setPosition(SLCoordinate3D position) throws SLIndoorLocationException {
        active.setPosition(position);
    }

    /**
     * Only the active filter is reset; an inactive fallback does not see the new position.
     */
    @Override
    public void resetPosition(SLCoordinate3D position, double initialUncertainty) throws SLIndoorLocationException {
        active.resetPosition(position, initialUncertainty);
    }

    @Override
    public synchronized ParticleSet getState() {
        return active.getState();
    }

    @Override
    public SLCoordinate3D getPosition() {
        return active.getPosition();
    }

    @Override
    public double getUncertainty() {
        return active.getUncertainty();
    }

    /**
     * Reports the state as unknown, which the NavFilter contract expresses as null.
     */
    @Override
    public Boolean isStationary() {
        return null;
    }

    @Override
    public boolean isRunning() {
        return active.isRunning();
    }

    @Override
    public void start() {
        active.start();
    }

}
