/*
 * Turns raw sensor events into Dispatcher records and rotated MotionBus measurements. A single
 * SensorSource.Listener handles every sensor: onEvent picks the sensor kind from
 * event.getAccuracy(), posts the raw values to the Dispatcher, and for kinds 1, 2 and 4 multiplies
 * the vector by a cached rotation matrix before publishing. start and stop switch the four sensors
 * through SensorSource, and each call is skipped while that sensor's flag says it is already in
 * that state.
 */
package com.galtanor.obfuscated;

import android.content.Context;

public class MotionSensors {
    private SensorSource sensorSource;
    /**
     * -1 matches none of the cases 0-3, so the first computation that sees any of those values
     * counts as a change and triggers a reset.
     */
    private int lastRotation = -1;
    private boolean accelerometerActive = false;
    private boolean gyroActive = false;
    private boolean pressureActive = false;
    private boolean magnetoActive = false;
    private boolean logPressure = false;
    private Dispatcher dispatcher = Dispatcher.getInstance();
    private final SensorSource.Listener listener = new SensorSource.Listener() {
        private double[] cachedMatrix;
        // 0 forces a matrix computation on the first event.
        private long lastMatrixMs = 0L;

        // Row-major 3x3 matrix for the current rotation, recomputed at most once per second
        private double[] rotationMatrix(SensorSource.SensorEvent event, LogRecordTime time) {
            long timeMs = System.currentTimeMillis();
            // Events within 1000 ms of the last computation reuse the cached array, so a change in
            // the selector is noticed up to a second late; for example, after a computation at
            // 5000 ms, events up to 5999 ms reuse it.
            if (timeMs < this.lastMatrixMs + 1000L) {
                return this.cachedMatrix;
            } else {
                this.lastMatrixMs = System.currentTimeMillis();
                // The value from getSampleRate selects the matrix. Read row-major, case 1 sends
                // (x, y, z) to (-y, x, z), case 2 to (-x, -y, z) and case 3 to (y, -x, z), with z
                // unchanged in cases 0-3. Any other value keeps the all-zero array.
                int rotation = MotionSensors.this.sensorSource.getSampleRate();
                double[] m = new double[9];
                switch(rotation) {
                    case 0:
                        m = new double[]{1.0D, 0.0D, 0.0D, 0.0D, 1.0D, 0.0D, 0.0D, 0.0D, 1.0D};
                        break;
                    case 1:
                        m = new double[]{0.0D, -1.0D, 0.0D, 1.0D, 0.0D, 0.0D, 0.0D, 0.0D, 1.0D};
                        break;
                    case 2:
                        m = new double[]{-1.0D, 0.0D, 0.0D, 0.0D, -1.0D, 0.0D, 0.0D, 0.0D, 1.0D};
                        break;
                    case 3:
                        m = new double[]{0.0D, 1.0D, 0.0D, -1.0D, 0.0D, 0.0D, 0.0D, 0.0D, 1.0D};
                        break;
                }

                // onReset is queued on the same single executor thread before this event's
                // measurement, so listeners get the reset first, and the Dispatcher receives a
                // WifiEvent carrying the new value.
                if (rotation != MotionSensors.this.lastRotation) {
                    MotionSensors.this.lastRotation = rotation;
                    MotionBus.reset();
                    MotionSensors.this.dispatcher.post(new WifiEvent(time, event.getTimestamp(), rotation));
                }

                this.cachedMatrix = m;
                return m;
            }
        }

        public void onSample(int rate, int max) {
        }

        public void onEvent(SensorSource.SensorEvent event) {
            // One LogRecordTime is shared by the raw record, any rotation-change record and the
            // bus measurement, so all three carry the same log time.
            LogRecordTime time = new LogRecordTime();
            double[] m = this.rotationMatrix(event, time);
            float[] v = event.getValues();
            // The accuracy value selects the sensor kind here. Kinds 1, 2 and 4 are rotated and
            // published, 5 and 8 are only posted, 6 is handled only while logPressure is set, and
            // 3, 7 and any other value return without posting anything.
            switch(event.getAccuracy()) {
                case 1:
                    MotionSensors.this.dispatcher.post(new AndroidAccelerometerMeasurement(time, event.getTimestamp(), v[0], v[1], v[2]));
                    // Division by 9.82 happens only on the published copy: a raw 9.82 becomes 1.0
                    // before rotation, while the record posted above keeps the unscaled values.
                    m = ArrayMath.multiply3x3(m, new double[]{(double)v[0] / 9.82D, (double)v[1] / 9.82D, (double)v[2] / 9.82D});
                    MotionBus.publish(new AccelerometerMeasurement(time, event.getTimestamp(), m[0], m[1], m[2]));
                    break;
                case 2:
                    MotionSensors.this.dispatcher.post(new MagnetometerMeasurementData(time, event.getTimestamp(), v[0], v[1], v[2]));
                    m = ArrayMath.multiply3x3(m, new double[]{(double)v[0], (double)v[1], (double)v[2]});
                    MotionBus.publish(new MagnetometerMeasurement(time, event.getTimestamp(), m[0], m[1], m[2]));
                    break;
                case 3:
                case 7:
                default:
                    return;
                case 4:
                    MotionSensors.this.dispatcher.post(new LinearAccelEvent(time, event.getTimestamp(), v[0], v[1], v[2]));
                    m = ArrayMath.multiply3x3(m, new double[]{(double)v[0], (double)v[1], (double)v[2]});
                    MotionBus.publish(new GyroMeasurement(time, event.getTimestamp(), m[0], m[1], m[2]));
                    break;
                case 5:
                case 8:
                    if (event.getAccuracy() == 8) {
                        MotionSensors.this.dispatcher.post(new OrientationEvent(time, event.getTimestamp(), v[0]));
                    } else {
                        MotionSensors.this.dispatcher.post(new LinearEvent(time, event.getTimestamp(), v[0]));
                    }
                    break;
                case 6:
                    // logPressure is set only by start, after startPressure, so pressure events
                    // that arrive before then are dropped.
                    if (MotionSensors.this.logPressure) {
                        MotionSensors.this.dispatcher.post(new PressureEvent(time, event.getTimestamp(), v[0]));
                        MotionBus.publish(new PressureMeasurement(time, event.getTimestamp(), v[0]));
                    }
            }

        }
    };

    public MotionSensors(Context context) {
        this.sensorSource = new SensorManagerImpl(context);
    }

    private void startAccelerometer() {
        if (!this.accelerometerActive) {
            // The active flag stores whatever the SensorSource call returns, so a false result
            // leaves the sensor inactive and the next start tries again.
            this.accelerometerActive = this.sensorSource.hasListener(this.listener, 40000);
        }
    }

    private void stopAccelerometer() {
        if (this.accelerometerActive) {
            // Each stop uses its own SensorSource method, paired with its start, and then clears
            // the flag whatever that call did.
            this.sensorSource.addListener(this.listener);
            this.accelerometerActive = false;
        }
    }

    private void startGyro() {
        if (!this.gyroActive) {
            this.gyroActive = this.sensorSource.isPaused(this.listener, 67000);
        }
    }

    private void stopGyro() {
        if (this.gyroActive) {
            this.sensorSource.pause(this.listener);
            this.gyroActive = false;
        }
    }

    private void startMagnetometer() {
        if (!this.magnetoActive) {
            this.magnetoActive = this.sensorSource.isResumed(this.listener, 100000);
        }
    }

    private void stopMagnetometer() {
        if (this.magnetoActive) {
            this.sensorSource.resume(this.listener);
            this.magnetoActive = false;
        }
    }

    private void startPressure() {
        if (!this.pressureActive) {
            this.pressureActive = this.sensorSource.isListening(this.listener, 50000);
        }
    }

    private void stopPressure() {
        if (this.pressureActive) {
            this.sensorSource.removeListener(this.listener);
            this.pressureActive = false;
        }
    }

    public void start() {
        this.startAccelerometer();
        this.startGyro();
        this.startPressure();
        this.logPressure = true;
        this.startMagnetometer();
    }

    public void stop() {
        this.stopAccelerometer();
        this.stopGyro();
        this.stopPressure();
        this.stopMagnetometer();
    }

    public boolean isRunning() {
        return this.sensorSource.isRunning();
    }
}
