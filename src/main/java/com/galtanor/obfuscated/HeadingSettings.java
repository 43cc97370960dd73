package com.galtanor.obfuscated;

public interface HeadingSettings {

  boolean isGyroEnabled();

  boolean isCompassEnabled();

  double getBaseDistance();

  boolean hasGyroBias();

  GyroBias getGyroBias();

  double getDistanceFactor();

  double getReportIntervalSec();

  double getReportHeadingDelta();

  HeadingEstimationMethod getEstimationMethod();

  /** Length in seconds of the window over which walked distance is summed. */
  double getDistanceWindow();

  /** Whether a fixed gyroscope offset (for a remounted device) is subtracted from the samples. */
  boolean isGyroRemountingEnabled();

  Vector3 getGyroRemounting();

}
