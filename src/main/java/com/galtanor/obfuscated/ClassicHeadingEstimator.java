/*
 * Estimates heading by fusing gyroscope rotation about an accelerometer-derived gravity reference
 * with a compass heading from the magnetometer. Accelerometer samples keep that reference, measure
 * the sample rate and flag disturbance when acceleration strays from it. Gyro samples integrate
 * heading and collect rotation for the current segment. Each magnetometer sample closes the
 * segment, scores how well the compass change matches the gyro change, and blends the compass in
 * when they agree or the estimate is uncertain. Output to the listener is throttled using the
 * latest magnetometer timestamp.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLHeadingStatus;

public class ClassicHeadingEstimator implements HeadingFilter {
  private double heading;
  private double headingVariance;
  private double previousMeasured;
  private double measuredHeading;
  private double deltaSum;
  private int deltaCount;
  private boolean gyroSeen = false;
  private double refX, refY, refZ;
  private double northX, northY, northZ;
  private double lastGyroTimeNanos;
  private double dt;
  private int window;
  private double lastEventTime;
  private boolean rateUnknown;
  private long currentTimeNanos = 0;
  private long lastReportTimeNanos = 0;
  private double lastReportedHeading = 0.;
  private DistanceIntegrator integrator;
  private boolean refInitialized;
  private boolean disturbed = false;
  private int disturbanceCount = 0;
  private HeadingSettings settings;
  private boolean gyroOnlyMode;
  private final double nanosToSeconds = 1e-9;
  private double declination;
  private double lastDistance;
  private HeadingListener listener = null;
  private boolean initialHeadingPending;

  public ClassicHeadingEstimator(boolean gyroOnlyMode, double declination, HeadingSettings settings) {
    this.gyroOnlyMode = gyroOnlyMode;
    this.declination = declination;
    this.settings = settings;
    // -100 marks an unset value. The test refX == -100 is what seeds the reference from the next
    // accelerometer sample.
    heading = -100.0;
    headingVariance = 1000.0;
    previousMeasured = -100.0;
    deltaSum = 0.0;
    deltaCount = 0;
    refX = -100.0;
    refY = -100.0;
    refZ = -100.0;
    lastGyroTimeNanos = -1.0;
    dt = 0.01;
    // Counts up from -10, so ten accelerometer samples pass before the rate is measured.
    window = -10;
    lastEventTime = 0.0;
    rateUnknown = true;
    refInitialized = false;
    lastDistance = 0.0;
    initialHeadingPending = true;
    integrator = new DistanceIntegrator(settings);
  }

  public ClassicHeadingEstimator(boolean gyroOnlyMode, SLCoordinate2D location, HeadingSettings settings) {
    this(gyroOnlyMode, MagneticDeclination.declinationRadians(location), settings);
  }

  /**
   * Scores one segment by comparing the compass change since the previous segment with the summed
   * gyro rate times the latest dt. Example: a 0.1 rad compass change against 0.1 rad of gyro
   * rotation costs 0. The denominator grows with deltaCount and is 0.02 when no gyro samples
   * arrived.
   */
  private void closeSegment(double stampNanos) {
    previousMeasured = unwrapAngle(previousMeasured);
    double segmentCost = Math.pow(measuredHeading - previousMeasured - deltaSum * dt, 2.) /
        (deltaCount * Math.pow(0.0025, 2) * Math.pow(dt, 2) + 2. * Math.pow(0.1, 2));
    lastDistance = integrator.addSample(segmentCost, stampNanos);
    deltaSum = 0.0;
    deltaCount = 0;
    previousMeasured = measuredHeading;
  }

  /**
   * The variance grows by a fixed 0.02 per gyro sample, whatever dt is.
   */
  private void integrateGyro(double omega, double dt) {
    heading += omega * dt;
    headingVariance += 0.02;
    if (gyroOnlyMode) {
      stepGyroOnly();
    }
  }

  /**
   * Shifts theta by 2π when it and measuredHeading sit on opposite sides of the ±π/4 band, so
   * their difference does not jump. Example: theta 3.0 with measured -3.0 becomes about -3.28, a
   * 0.28 gap.
   */
  private double unwrapAngle(double theta) {
    if (theta > Math.PI / 4 && measuredHeading < -Math.PI / 4) {
      theta -= 2. * Math.PI;
    }
    if (theta < -Math.PI / 4 && measuredHeading > Math.PI / 4) {
      theta += 2. * Math.PI;
    }
    return theta;
  }

  /**
   * Removes the reference component from the field vector, then mixes y and z with the
   * unnormalised refZ and refY. Only northX and northY feed updateMeasuredHeading.
   */
  private void projectNorth(MagnetometerMeasurement sample) {
    double scale = (sample.x * refX + sample.y * refY + sample.z * refZ) /
        (refX * refX + refY * refY + refZ * refZ);
    northX = sample.x - scale * refX;
    northY = sample.y - scale * refY;
    northZ = sample.z - scale * refZ;
    double tmpY = northY;
    northY = refZ * tmpY - refY * northZ;
    northZ = refY * tmpY + refZ * northZ;
  }

  /**
   * Measures the rate from the single interval after the ten skipped samples. Example: a 0.02 s
   * gap gives 50, which becomes window and sizes the disturbance countdown and the blend factor.
   */
  private void estimateRate(double stampNanos) {
    if (window < 0) {
      window = window + 1;
      lastEventTime = stampNanos;
    } else if (window == 0) {
      double rate = 1. / ((stampNanos - lastEventTime) * 1e-9);
      if (rate > 1000.) {
        // Above 1000 Hz, including equal timestamps that give infinity, the measurement is retried
        // after two more samples.
        window = -2;
      } else {
        window = (int) rate;
        rateUnknown = false;
      }
    }
  }

  /**
   * A scalar Kalman-style update. Example: with variance 1000, k = 0.8, so a heading of 0 against
   * a measured 1 moves to 0.8, and the variance drops to 200. Without a gyro the variance is first
   * raised by 10, which keeps the gain high.
   */
  private void blendMeasured() {
    heading = unwrapAngle(heading);
    if (!gyroSeen || !settings.isGyroEnabled()) {
      headingVariance = headingVariance + 10.0;
    }
    double k = headingVariance / (headingVariance + 250.0);
    heading = heading + k * (measuredHeading - heading);
    headingVariance = headingVariance - k * headingVariance;
  }

  private void stepGyroOnly() {
    double listenerHeading = deviationFromListener();
    // Moves heading by a fixed rate times dt toward the listener-derived target, with the sign
    // from the wrapped difference. This path needs the listener to be set.
    double rate = ((listenerHeading - heading + Math.PI) % (2.*Math.PI) - Math.PI < 0.) ? -0.04363323129985824 : 0.04363323129985824;
    heading += rate * dt;
    headingVariance += 0.02;
  }

  /**
   * Leaves heading, refY, refZ, the rate estimate and the gyro time in place. The refX marker
   * makes the next accelerometer sample re-seed the reference, and the next magnetometer sample
   * re-seeds the heading.
   */
  private void resetState() {
    headingVariance = 1000.;
    previousMeasured = -100.;
    deltaSum = 0.;
    deltaCount = 0;
    refX = -100.;
    lastDistance = 0.;
    refInitialized = false;
    initialHeadingPending = true;
  }

  private void updateMeasuredHeading() {
    measuredHeading = -Math.atan2(northX, northY) + declination;
  }

  /**
   * Uses the listener heading as the target, or its opposite when the two differ by more than 90°,
   * and unwraps heading against it. Example: listener 0.5 with heading 0.3 gives a cosine above 0,
   * so the target is 0.5 and the step is positive.
   */
  private double deviationFromListener() {
    double listenerHeading = listener.getHeading();
    double dotProduct = Math.cos(heading - listenerHeading);
    double signVal = (dotProduct > 0.) ? 0. : Math.PI;
    double hdgDiff = (listenerHeading + Math.PI + signVal) % (2. * Math.PI) - Math.PI;
    if (heading > Math.PI / 4 && hdgDiff < -Math.PI / 4) {
      heading -= 2.*Math.PI;
    }
    if (heading < -Math.PI / 4 && hdgDiff > Math.PI / 4) {
      heading += 2.*Math.PI;
    }
    return hdgDiff;
  }

  @Override
  public void onAccelerometerSample(AccelerometerMeasurement accel) {
    if (rateUnknown) {
      estimateRate(accel.eventTime);
    }
    double alpha;
    if (refX == -100.) {
      refX = accel.accelerationX;
      refY = accel.accelerationY;
      refZ = accel.accelerationZ;
      refInitialized = true;
    } else {
      double norm2 = (accel.accelerationX * refX + accel.accelerationY * refY + accel.accelerationZ * refZ) /
          (refX * refX + refY * refY + refZ * refZ);
      double orthogonalN_m_s2 = Math.sqrt(Math.pow(accel.accelerationX - refX*norm2, 2.) + Math.pow(accel.accelerationY - refY*norm2, 2.) + Math.pow(accel.accelerationZ - norm2*refZ, 2.));
      double maxAllowed_m_s2 = 1.;
      // Acceleration more than 1 m/s² off the reference marks a disturbance for about one second
      // of samples, or 25 samples while the rate is unknown.
      if (orthogonalN_m_s2 > maxAllowed_m_s2) {
        disturbanceCount = rateUnknown ? 25 : window;
        disturbed = true;
      } else if (disturbanceCount > 0) {
        disturbanceCount -= 1;
      } else {
        // The flag clears only on a calm sample arriving after the countdown has already reached
        // zero.
        disturbed = false;
      }
      // Example: window 50 gives alpha 0.97, so each sample moves the reference 3% toward the raw
      // acceleration.
      alpha = rateUnknown ? 0.98 : 1.0 - 1.5 / window;
      refX = refX * alpha + accel.accelerationX * (1. - alpha);
      refY = refY * alpha + accel.accelerationY * (1. - alpha);
      refZ = refZ * alpha + accel.accelerationZ * (1. - alpha);
    }
  }

  public double getHeading() {
    return heading;
  }

  @Override
  public void onGyroSample(GyroMeasurement gyro) {
    if (settings.hasGyroBias() && settings.getGyroBias() != null) {
      Vector3 bias = settings.getGyroBias();
      gyro = new GyroMeasurement(new LogRecordTime(), gyro.timestamp, gyro.x - bias.getX(), gyro.y - bias.getY(), gyro.z - bias.getZ());
    }
    if (settings.isCompassEnabled() || gyroOnlyMode) {
      if (settings.isGyroEnabled()) {
        gyroSeen = true;
        if (!disturbed) {
          // The rotation rate about the reference axis, negated, in rad/s.
          double hdgVal = -(refX * gyro.x + refY * gyro.y + refZ * gyro.z) /
              Math.sqrt(refX * refX + refY * refY + refZ * refZ);
          if (lastGyroTimeNanos != -1.) {
            // The first gyro sample keeps the previous dt, which starts at 0.01 s.
            dt = (gyro.timestamp - lastGyroTimeNanos) * 1e-9;
          }
          // A gap over 2 s drops the accumulated state instead of integrating across it.
          if (dt > 2.) {
            resetState();
          } else {
            integrateGyro(hdgVal, dt);
            deltaSum += hdgVal;
            deltaCount += 1;
          }
          // This is updated only while calm, so the first dt after a disturbance spans it and can
          // trigger the reset above.
          lastGyroTimeNanos = gyro.timestamp;
        } else {
          integrator.clear();
          headingVariance = 1000.;
          previousMeasured = -100.;
          deltaSum = 0.;
          deltaCount = 0;
          lastDistance = 0.;
        }
        if (settings.isGyroEnabled()) {
          reportHeading();
        }
      }
    }
  }

  @Override
  public void onMagnetometerSample(MagnetometerMeasurement magnetic) {
    // Gyro reports also use this time, so throttling follows magnetometer timestamps.
    currentTimeNanos = magnetic.timestamp;
    if (gyroOnlyMode && settings.isGyroEnabled()) {
      return;
    }
    if (!disturbed) {
      if (refInitialized) {
        projectNorth(magnetic);
      } else {
        northX = magnetic.x;
        northY = magnetic.y;
      }
      updateMeasuredHeading();
      if (initialHeadingPending) {
        heading = measuredHeading;
        headingVariance = 1000.;
        previousMeasured = measuredHeading;
        initialHeadingPending = false;
      } else if (gyroSeen && settings.isGyroEnabled()) {
        closeSegment(magnetic.timestamp);
        // The compass is blended in only when the segment distance is below base times factor, or
        // the heading is too uncertain.
        if ((lastDistance < settings.getBaseDistance() * settings.getDistanceFactor()) || headingVariance > 100.) {
          blendMeasured();
        }
      } else {
        blendMeasured();
      }
    } else {
      integrator.clear();
      headingVariance = 1000.;
      deltaSum = 0.;
      deltaCount = 0;
      lastDistance = 0.;
    }
    if (!gyroOnlyMode || (gyroOnlyMode && !settings.isGyroEnabled())) {
      reportHeading();
    }
  }

  @Override
  public void setHeadingListener(HeadingListener listener) {
    this.listener = listener;
  }

  public double getMeasuredHeading() {
    return measuredHeading;
  }

  @Override
  public void reset() {
    resetState();
  }

  public void reportHeading() {
    double headingValue = (settings.isCompassEnabled() || (gyroOnlyMode && settings.isGyroEnabled())) ? getHeading() : getMeasuredHeading();
    // Java's % keeps the sign of the dividend, so -0.5 stays -0.5 and 7.0 becomes about 0.72.
    double adjustedHeading = headingValue % (2. * Math.PI);
    double timeDiff = (currentTimeNanos - lastReportTimeNanos) * 1e-9;
    // This is not wrapped: 6.2 against 0.05 counts as a 6.15 change and forces a report.
    double delta = Math.abs(adjustedHeading - lastReportedHeading);
    if (timeDiff >= settings.getReportIntervalSec() || delta >= settings.getReportHeadingDelta()) {
      if (listener != null) {
        listener.onHeading(adjustedHeading, SLHeadingStatus.CONFIRMED);
      }
      // These are updated even without a listener, so throttling continues.
      lastReportTimeNanos = currentTimeNanos;
      lastReportedHeading = adjustedHeading;
    }
  }

}
