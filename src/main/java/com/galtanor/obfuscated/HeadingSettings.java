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

}
