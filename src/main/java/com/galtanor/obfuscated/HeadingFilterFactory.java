/*
 * Builds a heading filter from the estimation method in the settings. The first overload reads the
 * gyro-only flag and location from the link matcher. Any method not matched by a case falls back
 * to gyro-only or gyro-and-compass depending on the flag. A null method makes the enum switch
 * throw NullPointerException.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate2D;

public class HeadingFilterFactory {

  public static HeadingFilter create(LinkMatcher linkMatcher, HeadingSettings settings) {
	SLCoordinate2D location = linkMatcher.getLocation();
	return create(linkMatcher.isGyroOnly(), location, settings);
  }

  public static HeadingFilter create(boolean gyroOnly, SLCoordinate2D location, HeadingSettings settings) {
    switch (settings.getEstimationMethod()) {
    case CLASSIC:
      return new ClassicHeadingEstimator(gyroOnly, location, settings);
    case GYRO_AND_COMPASS:
      return new HeadingFromGyroAndCompass(location, settings);
    case GYRO_ONLY:
      return new HeadingFromGyroOnly(gyroOnly, settings);
    default:
      break;
    }
    if (gyroOnly) {
      return new HeadingFromGyroOnly(gyroOnly, settings);
    }
    return new HeadingFromGyroAndCompass(location, settings);
  }
}
