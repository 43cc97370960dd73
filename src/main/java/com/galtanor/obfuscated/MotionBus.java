/*
 * Static fan-out of motion data: each publish overload and reset wraps one MotionListener call in
 * a ListenerAction, and dispatch queues one task per registered listener on the single
 * CallbackExecutor thread. Each listener sees events in publish order, but after the caller has
 * returned. The listener set is shared static state with no locking, and measurements are handed
 * on without being copied here.
 */
package com.galtanor.obfuscated;

import java.util.HashSet;
import java.util.Set;

public class MotionBus {
    private static Set<MotionListener> listeners = new HashSet();

    public MotionBus() {
    }

    /**
     * Queues onReset for every listener; MotionSensors calls this whenever the value that selects
     * its rotation matrix changes.
     */
    public static void reset() {
        notifyReset();
    }

    public static void addListener(MotionListener listener) {
        listeners.add(listener);

        for (MotionListener l : listeners) {
        }

    }

    /**
     * Each publish overload goes through its own notify method, which calls the matching
     * MotionListener method.
     */
    public static void publish(AccelerometerMeasurement measurement) {
        notifyAccelerometer(measurement);
    }

    public static void publish(GyroMeasurement measurement) {
        notifyGyro(measurement);
    }

    public static void publish(MagnetometerMeasurement measurement) {
        notifyMagnetometer(measurement);
    }

    public static void publish(PressureMeasurement measurement) {
        notifyPressure(measurement);
    }

    /**
     * Each task captures its listener when it is queued, so a listener removed afterwards still
     * receives tasks already queued for it.
     */
    private static void dispatch(final ListenerAction<MotionListener> action) {
        for (final MotionListener listener : listeners) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    action.invoke(listener);
                }
            });
        }

    }

    private static void notifyReset() {
        dispatch(new ListenerAction<MotionListener>() {
            public void invoke(MotionListener listener) {
                listener.onReset();
            }
        });
    }

    public static void removeListener(MotionListener listener) {
        listeners.remove(listener);

        for (MotionListener l : listeners) {
        }

    }

    private static void notifyAccelerometer(final AccelerometerMeasurement measurement) {
        dispatch(new ListenerAction<MotionListener>() {
            public void invoke(MotionListener listener) {
                listener.onAccelerometer(measurement);
            }
        });
    }

    private static void notifyGyro(final GyroMeasurement measurement) {
        dispatch(new ListenerAction<MotionListener>() {
            public void invoke(MotionListener listener) {
                listener.onGyro(measurement);
            }
        });
    }

    private static void notifyMagnetometer(final MagnetometerMeasurement measurement) {
        dispatch(new ListenerAction<MotionListener>() {
            public void invoke(MotionListener listener) {
                listener.onMagnetometer(measurement);
            }
        });
    }

    private static void notifyPressure(final PressureMeasurement measurement) {
        dispatch(new ListenerAction<MotionListener>() {
            public void invoke(MotionListener listener) {
                listener.onPressure(measurement);
            }
        });
    }
}
