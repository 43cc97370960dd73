/*
 * Under Robolectric, registers a fake accelerometer with the shadow sensor manager, starts the
 * SDK's motion sensors, pushes one event through, and reads what the motion bus hands to a
 * listener. The listener queues accelerometer samples and ignores the other kinds. The test waits
 * up to five seconds for a sample, checks its conversion from m/s² to g, and checks that stop
 * clears the running state. The listener is added to the bus before the sensors start and is
 * removed after each test.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Accelerometer samples of Android's sensor manager reach the motion bus in units of g.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionSensorsTest {

    /**
     * Holds at most 10 samples. add throws once the queue is full, so more than ten undrained
     * samples would make the callback throw.
     */
    private final BlockingQueue<AccelerometerMeasurement> samples = new ArrayBlockingQueue<>(10);
    private final MotionListener listener = new MotionListener() {
        @Override
        public void onReset() {
        }

        @Override
        public void onAccelerometer(AccelerometerMeasurement measurement) {
            samples.add(measurement);
        }

        @Override
        public void onGyro(GyroMeasurement measurement) {
        }

        @Override
        public void onMagnetometer(MagnetometerMeasurement measurement) {
        }

        @Override
        public void onPressure(PressureMeasurement measurement) {
        }
    };

    @After
    public void tearDown() {
        // The bus is reached through static methods, so a listener left registered would keep
        // receiving events in later tests.
        MotionBus.removeListener(listener);
    }

    @Test
    public void accelerometerSamplesReachTheMotionBusInG() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added to the shadow before start, so it exists when the motion sensors
        // look for an accelerometer.
        shadow.addSensor(accelerometer);
        MotionBus.addListener(listener);

        MotionSensors sensors = new MotionSensors(context);
        sensors.start();
        assertTrue(sensors.isRunning());
        // The values are in m/s². Dividing 4.91 and 9.82 by the conversion's gravity must give 0.5
        // and 1.0 within 1e-6, which fixes that constant at 9.82.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0.0f, 4.91f, 9.82f}).setTimestamp(1000L).build());

        // poll returns null on timeout, and the next assertion turns that into a plain failure.
        AccelerometerMeasurement sample = samples.poll(5, TimeUnit.SECONDS);
        assertNotNull(sample);
        // The display is not rotated, so the axes stay as they are.
        assertEquals(0.0, sample.getAccelerationX(), 1e-6);
        assertEquals(0.5, sample.getAccelerationY(), 1e-6);
        assertEquals(1.0, sample.getAccelerationZ(), 1e-6);

        // After stop, isRunning must report false.
        sensors.stop();
        assertFalse(sensors.isRunning());
    }
}
