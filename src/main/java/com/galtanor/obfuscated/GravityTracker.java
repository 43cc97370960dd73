/*
 * Tracks a low-pass gravity vector from accelerometer samples and projects other vectors onto it.
 * update runs in a fixed order: time delta, seeding from the first sample, a countdown that
 * restarts when a sample strays over 1 m/s² off the gravity direction, then blending. isWarmingUp
 * stays true while that countdown runs, and projections and getters return null before the first
 * update.
 */
package com.galtanor.obfuscated;

public class GravityTracker {

  private double gravityX;
  private double gravityY;
  private double gravityZ;

  private int countdown = 0;
  private boolean initialized;
  private double lastTimeSec = 0.;
  private double timeDeltaSec = 0.;

  public GravityTracker() {
    reset();
  }

  /**
   * lastTimeSec starts at 0 and reset leaves it unchanged, so the first delta is the full
   * timestamp in seconds.
   */
  private void updateTimeDelta(AccelerometerMeasurement sample) {
    double currentTimeSec = sample.eventTime * 1e-9;
    timeDeltaSec = currentTimeSec - lastTimeSec;
    lastTimeSec = currentTimeSec;
  }

  private void initGravity(AccelerometerMeasurement initialSample) {
    gravityX = initialSample.accelerationX;
    gravityY = initialSample.accelerationY;
    gravityZ = initialSample.accelerationZ;
  }

  private void updateCountdown(AccelerometerMeasurement sample) {
    // norm2 is the factor for which norm2 times gravity is the part of the sample along gravity.
    // Unboxing works because update seeds gravity before this call.
    double norm2 = projectOnGravity((Vector3Measurement) sample);
    double orthogonalN_m_s2 = Math.sqrt(Math.pow(sample.accelerationX - gravityX * norm2, 2.0)
        + Math.pow(sample.accelerationY - gravityY * norm2, 2.0)
        + Math.pow(sample.accelerationZ - norm2 * gravityZ, 2.0));
    double maxAllowed_m_s2 = 1.0;
    if (orthogonalN_m_s2 > maxAllowed_m_s2) {
      countdown = computeCountdown();
    } else if (countdown > 0) {
      countdown = countdown - 1;
    }
  }

  private void blendGravity(AccelerometerMeasurement sample) {
    double fadeIn = 1.5;
    // A first-order low-pass filter. With dt = 0.02 s, w = 0.97. A gap larger than about 0.67 s
    // gives w = 0, so the sample becomes the new gravity estimate.
    double w = Math.max(0.0, 1 - fadeIn * timeDeltaSec);
    gravityX = gravityX * w + (1.0 - w) * sample.accelerationX;
    gravityY = gravityY * w + (1.0 - w) * sample.accelerationY;
    gravityZ = gravityZ * w + (1.0 - w) * sample.accelerationZ;
  }

  /**
   * About one second's worth of samples: a 0.02 s delta gives 50, truncated toward zero.
   */
  private int computeCountdown() {
    double times = 1.0;
    if (timeDeltaSec > 0.0) {
      return (int) (times / timeDeltaSec);
    } else {
      return 25; // in case we divide by zero
    }
  }

  /**
   * Returns the dot product over the squared gravity norm, a scale factor for the gravity vector
   * rather than a length.
   */
  public Double projectOnGravity(Vector3Measurement gyro) {
    if (!initialized) {
      return null;
    }
    double prod = gyro.getX() * gravityX + gyro.getY() * gravityY + gyro.getZ() * gravityZ;
    double normG = gravityX * gravityX + gravityY * gravityY + gravityZ * gravityZ;
    return prod / normG;

  }

  public Double projectOnGravity(GyroMeasurement gyro) {
    // computes negative of the projection on gravity up vector
    if (!initialized) {
      return null;
    }
    double prod = gyro.getX() * gravityX + gyro.getY() * gravityY + gyro.getZ() * gravityZ;
    double normG = Math.sqrt(gravityX * gravityX + gravityY * gravityY + gravityZ * gravityZ);
    return -prod / normG;

  }

  /**
   * Countdown and timing are left as they are, so any warm-up in progress continues after a reset.
   */
  public void reset() {
    gravityX = 0.0;
    gravityY = 0.0;
    gravityZ = 0.0;
    initialized = false;
  }

  public void update(AccelerometerMeasurement sample) {
    updateTimeDelta(sample);
    if (!initialized) {
      initGravity(sample);
      initialized = true;
    }
    updateCountdown(sample);
    blendGravity(sample);
  }

  public boolean isInitialized() {
    return initialized;
  }

  public Double getGravityX() {
    return initialized ? gravityX : null;
  }

  public Double getGravityY() {
    return initialized ? gravityY : null;
  }

  public Double getGravityZ() {
    return initialized ? gravityZ : null;
  }

  public boolean isWarmingUp() {
    return countdown > 0;
  }
}
