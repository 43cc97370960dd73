/*
 * Classifies the app's background level from the time elapsed since the last activity and since
 * the last scan, checked against four limits read from SdkSettings. resolveState reads the system
 * clock itself, so its result depends on when it is called.
 */
package com.galtanor.obfuscated;

public enum AppState {
   FOREGROUND("FOREGROUND"),
   BACKGROUND_HIGH("BACKGROUND_HIGH"),
   BACKGROUND_LOW("BACKGROUND_LOW"),
   BACKGROUND_SLEEP("BACKGROUND_SLEEP");

   /**
    * Holds the same text as the constant's own name and is returned by getName.
    */
   private final String name;

   private AppState(String name) {
      this.name = name;
   }

   // The configured limits are in seconds; both elapsed times must be under a level's limits to reach it.
   public static AppState resolveState(long lastActivityTimeMs, long lastScanTimeMs, SdkSettings settings) {
      long highActivityLimit = (long)settings.getBackgroundHighActivityTimeout();
      long highScanLimit = (long)settings.getBackgroundHighScanTimeout();
      long lowActivityLimit = (long)settings.getBackgroundLowActivityTimeout();
      long lowScanLimit = (long)settings.getBackgroundLowScanTimeout();
      long highActivityLimitMs = highActivityLimit * 1000L;
      long highScanLimitMs = highScanLimit * 1000L;
      long lowActivityLimitMs = lowActivityLimit * 1000L;
      long lowScanLimitMs = lowScanLimit * 1000L;
      long currentTime = System.currentTimeMillis();
      long timeSinceLastActivityMs = currentTime - lastActivityTimeMs;
      long timeSinceLastScanMs = currentTime - lastScanTimeMs;
      // FOREGROUND is never returned. Example: high limits of 60 s, activity 30 s ago and a scan
      // 90 s ago fail the high check on the scan, then pass low limits of 300 s, giving
      // BACKGROUND_LOW.
      return timeSinceLastActivityMs < highActivityLimitMs && timeSinceLastScanMs < highScanLimitMs?BACKGROUND_HIGH:(timeSinceLastActivityMs < lowActivityLimitMs && timeSinceLastScanMs < lowScanLimitMs?BACKGROUND_LOW:BACKGROUND_SLEEP);
   }

   public String getName() {
      return this.name;
   }
}
