/*
 * Adapts Android's SensorManager to SensorSource. Each of four sensor types is registered at most
 * once, with a wrapper that forwards readings and accuracy changes to the caller's Listener. The
 * wrapper is kept in a map by sensor type so it can be unregistered later. Each public registering
 * or unregistering method calls the private register or unregister with one fixed sensor type, so
 * the unregistering methods identify the sensor by type alone. A separate method reads the current
 * display rotation through the window manager.
 */
package com.galtanor.obfuscated;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The motion sensors behind {@link SensorSource}, on Android's {@link SensorManager}: the
 * accelerometer, gyroscope, magnetometer and barometer are each registered for a listener at a
 * sampling period (microseconds) and unregistered again, and the display rotation is read from
 * the window manager.
 */
public class SensorManagerImpl implements SensorSource {
    private final Context context;
    private final SensorManager sensorManager;
    /** The registered sensor listeners, by sensor type. */
    private final Map<Integer, SensorEventListener> registered = new HashMap<>();

    public SensorManagerImpl(Context context) {
        // The application context is kept when there is one, so holding it for this object's
        // lifetime does not hold a shorter-lived context such as an activity. A context whose
        // application context is null is used as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This can be null when the service is unavailable; register then reports false.
        // unregister only reaches the manager after a successful registration, which needs a
        // non-null manager.
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Returns false without registering when there is no manager, when the device has no default
     * sensor of the type, or when the type is already registered. A second listener for the same
     * type is refused, not added. The wrapper is stored only when the platform accepts it, so a
     * failed registration leaves the map unchanged. It is synchronized with unregister and
     * isRunning, which share the map.
     */
    private synchronized boolean register(final Listener listener, int sensorType, int periodUs) {
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(sensorType) : null;
        if (sensor == null || registered.containsKey(sensorType)) {
            return false;
        }
        SensorEventListener sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(android.hardware.SensorEvent event) {
                // MotionSensors reads the kind of a sample through getAccuracy(), so the sensor type
                // goes in that place.
                listener.onEvent(new SensorSource.SensorEvent(event.accuracy, event.sensor.getType(),
                        event.timestamp, event.values.clone()));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // Accuracy changes reach the caller through onSample with the sensor type and the
                // new accuracy, not as a SensorEvent.
                listener.onSample(sensor.getType(), accuracy);
            }
        };
        // The period in microseconds is a hint to the platform; events may arrive faster or
        // slower.
        boolean ok = sensorManager.registerListener(sensorListener, sensor, periodUs);
        if (ok) {
            registered.put(sensorType, sensorListener);
        }
        return ok;
    }

    private synchronized void unregister(int sensorType) {
        // Removing from the map before unregistering means a second call for the same type finds
        // nothing and does nothing.
        SensorEventListener sensorListener = registered.remove(sensorType);
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /** Registers the accelerometer; true when it is registered. */
    @Override
    public boolean hasListener(Listener listener, int periodUs) {
        return register(listener, Sensor.TYPE_ACCELEROMETER, periodUs);
    }

    /** Unregisters the accelerometer. */
    @Override
    public void addListener(Listener listener) {
        unregister(Sensor.TYPE_ACCELEROMETER);
    }

    /** Registers the gyroscope; true when it is registered. */
    @Override
    public boolean isPaused(Listener listener, int periodUs) {
        return register(listener, Sensor.TYPE_GYROSCOPE, periodUs);
    }

    /** Unregisters the gyroscope. */
    @Override
    public void pause(Listener listener) {
        unregister(Sensor.TYPE_GYROSCOPE);
    }

    /** Registers the magnetometer; true when it is registered. */
    @Override
    public boolean isResumed(Listener listener, int periodUs) {
        return register(listener, Sensor.TYPE_MAGNETIC_FIELD, periodUs);
    }

    /** Unregisters the magnetometer. */
    @Override
    public void resume(Listener listener) {
        unregister(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /** Registers the barometer; true when it is registered. */
    @Override
    public boolean isListening(Listener listener, int periodUs) {
        return register(listener, Sensor.TYPE_PRESSURE, periodUs);
    }

    /** Unregisters the barometer. */
    @Override
    public void removeListener(Listener listener) {
        unregister(Sensor.TYPE_PRESSURE);
    }

    /** The rotation of the display (Surface.ROTATION_0 to ROTATION_270, i.e. 0 to 3). */
    @Override
    public int getSampleRate() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        // Falls back to 0, the unrotated value, when no window manager or default display is
        // available.
        return display != null ? display.getRotation() : 0;
    }

    /** Some sensor is registered. */
    @Override
    public synchronized boolean isRunning() {
        // Stays true until every registered type has been unregistered again.
        return !registered.isEmpty();
    }
}
