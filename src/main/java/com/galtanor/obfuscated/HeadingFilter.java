package com.galtanor.obfuscated;

/**
 * Keeps an {@link HeadingListener} informed with the actual heading. To track the heading we can use the gyroscope, the
 * magnetometer or a combination of both.
 */
public interface HeadingFilter {

  void onAccelerometerSample(AccelerometerMeasurement accelerometerSample);

  void onGyroSample(GyroMeasurement gyroSample);

  void onMagnetometerSample(MagnetometerMeasurement magnetometerSample);

  void setHeadingListener(HeadingListener listener);

  void reset();

}
