/*
 * Tracks heading with a one-state Kalman-style filter. Gyro rotation about gravity drives the
 * prediction, and magnetometer headings, levelled with the gravity estimate, correct it. Gyro
 * samples integrate rotation and remember it; magnetometer samples re-apply that rotation over
 * their own step before fusing the compass. Both share one timestamp, so each dt runs from the
 * latest sample of either kind. State changes happen inside synchronized blocks, while reporting
 * happens after the lock is released.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLHeadingStatus;

public class HeadingFromGyroAndCompass implements HeadingFilter {

  private double headingEstimate;
  private double headingVariance;
  private Double lastRotation = null;
  private HeadingListener listener = null;
  private final HeadingSettings settings;
  private long lastTimeNanos = 0;
  private double declination;
  private GravityTracker gravityTracker;
  private HeadingUpdateTimeUtility updateTimer;
  /**
   * resetEstimate restarts the heading from this value.
   */
  private Double lastCompassHeading;

  public HeadingFromGyroAndCompass(double declination, HeadingSettings settings) {
    this.settings = settings;
    this.declination = declination;
    gravityTracker = new GravityTracker();
    updateTimer = new HeadingUpdateTimeUtility(settings);
    lastCompassHeading = null;
    headingEstimate = 0.;
    resetEstimate();
  }

  public HeadingFromGyroAndCompass(SLCoordinate2D location, HeadingSettings settings) {
    this(declinationOf(location), settings);
  }

  /**
   * Negative gaps are clamped to 0. On the first call dt is the whole timestamp in seconds, so a
   * timestamp of 2 s or more triggers a reset.
   */
  private double elapsedSeconds(long timeNanos) {
    double dt = (timeNanos - lastTimeNanos) * 1e-9;
    if (dt < 0.) {
      dt = 0.;
    }
    lastTimeNanos = timeNanos;
    return dt;
  }

  private static double declinationOf(SLCoordinate2D location) {
    // Declination is computed for a fixed year at zero altitude and converted from degrees to
    // radians.
    return MagneticDeclination.declinationRadians(location, 2016);
  }

  private void resetEstimate() {
    gravityTracker.reset();
    if (lastCompassHeading != null) {
      headingEstimate = lastCompassHeading;
    }
    headingVariance = 1000.;
    lastRotation = null;
  }

  private void integrate(double dt, double omegaZ) {
    integrate(dt, omegaZ, 0.001);
  }

  /**
   * The variance grows by dt² times q. Example: dt 0.1 s with the default q of 0.001 adds 0.00001.
   */
  private void integrate(double dt, double omegaZ, double q) {
    headingEstimate += omegaZ * dt;
    headingEstimate = normalizeAngle(headingEstimate);
    headingVariance += dt * dt * q;
  }

  private boolean isPlausibleDelta(double dt) {
    return dt < 2.;
  }

  /**
   * Once gravity is known, the field's gravity component is removed and y and z are combined with
   * gravity's z and y. Before that, the raw x and y are used.
   */
  private Double compassHeading(MagnetometerMeasurement sample) {
    double horizX = sample.x;
    double horizYZ = sample.y;

    if (gravityTracker.isInitialized()) {
      Double norm2 = gravityTracker.projectOnGravity(sample);
      if (norm2 == null) {
        return null;
      }
      horizX = sample.x - norm2 * gravityTracker.getGravityX();
      double tempX = sample.y - norm2 * gravityTracker.getGravityY();
      horizYZ = sample.z - norm2 * gravityTracker.getGravityZ();
      horizYZ = gravityTracker.getGravityZ() * tempX - gravityTracker.getGravityY() * horizYZ;
    }

    return -Math.atan2(horizX, horizYZ) + declination;
  }

  /**
   * Applies no rotation but q = 4, so uncertainty grows quickly. Example: dt 0.1 adds 0.04.
   */
  private void predict(double dt) {
    integrate(dt, 0., 4.);
  }

  private void reportHeading(long timeNanos) {
    // A NaN heading restarts the filter instead of reaching the listener.
    double adjustedHeading = headingEstimate % (2. * Math.PI);
    if (Double.isNaN(adjustedHeading)) {
      resetEstimate();
    } else if (listener != null && updateTimer.shouldReport(adjustedHeading, timeNanos)) {
      listener.onHeading(adjustedHeading, SLHeadingStatus.CONFIRMED);
    }
  }

  private double normalizeAngle(double theta) {
    return ArrayMath.normalizeAngle(theta);
  }

  private void fuseCompass(MagnetometerMeasurement sample) {
    // With the compass disabled, the measurement variance is 0, so the gain is 1 and the estimate
    // jumps to the compass heading.
    double measVar = settings.isCompassEnabled() ? 0.1 : 0.0;
    Double compassHeading = compassHeading(sample);
    if (compassHeading == null) {
      resetEstimate();
      return;
    }
    double residual = normalizeAngle(compassHeading - headingEstimate);
    // Example: variance 1000 against 0.1 gives a gain of about 0.9999, so the first fix takes over
    // almost entirely.
    double gain = headingVariance / (headingVariance + measVar);

    headingEstimate = headingEstimate + gain * residual;
    headingEstimate = normalizeAngle(headingEstimate);

    headingVariance = (1. - gain) * headingVariance;

    lastCompassHeading = compassHeading;
  }

  @Override
  public void onAccelerometerSample(AccelerometerMeasurement sample) {
    synchronized (this) {
      gravityTracker.update(sample);
    }
  }

  @Override
  public void onGyroSample(GyroMeasurement gyro) {
    if (!settings.isGyroEnabled()) return;
    if (!settings.isCompassEnabled()) return;
    if (settings.hasGyroBias()) {
      gyro = new GyroMeasurement(gyro, settings.getGyroBias());
    }
    synchronized (this) {
      double dt = elapsedSeconds(gyro.timestamp);
      if (!isPlausibleDelta(dt)) {
        resetEstimate();
        return;
      }
      // The negated rate about gravity, null until the tracker has seen an accelerometer sample.
      Double omegaZ = gravityTracker.projectOnGravity(gyro);
      if (omegaZ != null) {
        integrate(dt, omegaZ);
        lastRotation = omegaZ;
      } else {
        // Storing 0 means magnetometer steps then integrate no rotation until gravity is known.
        predict(dt);
        lastRotation = 0.;
      }
    }
    reportHeading(gyro.timestamp);
  }

  @Override
  public void onMagnetometerSample(MagnetometerMeasurement sample) {
    // While the tracker is warming up, the sample is dropped before the timestamp advances, so the
    // next dt spans the skipped period.
    if (gravityTracker.isWarmingUp()) {
      return;
    }

    synchronized (this) {
      double dt = elapsedSeconds(sample.timestamp);
      if (!isPlausibleDelta(dt)) {
        resetEstimate();
        return;
      }
      if (lastRotation == null) {
        predict(dt);
      } else {
        integrate(dt, lastRotation);
      }
      fuseCompass(sample);
    }
    reportHeading(sample.timestamp);
  }

  @Override
  public void setHeadingListener(HeadingListener listener) {
    this.listener = listener;
  }

  @Override
  public void reset() {
    synchronized (this) {
      resetEstimate();
    }
  }

  @Override
  public String toString() {
    return "HeadingFromGyroAndCompass{" +
        "timeInNanos=" + lastTimeNanos +
        ", headingEst=" + headingEstimate +
        ", headingP=" + headingVariance +
        ", lastRotation=" + lastRotation +
        ", declination=" + declination +
        '}';
  }
}
