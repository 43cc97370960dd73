/*
 * Computes a scan interval and start delay from a requested window, a base interval and an attempt
 * count, under a rate budget of about 6000 ms derived from the requested rate. schedule and
 * setScanCount store their inputs and call updateSchedule, which sets delayMs, currentIntervalMs
 * and extraIntervals for the getters. Until one of them runs, the getters return the constructor
 * defaults.
 */
package com.galtanor.obfuscated;

public class ScanScheduler {
   private int extraIntervals;
   private long currentIntervalMs;
   private long baseIntervalMs;
   private long lastWindowMs;
   private long delayMs;
   private int attempts;
   private int scanCount;

   public ScanScheduler(long baseInterval) {
      this.currentIntervalMs = 6500L;
      this.lastWindowMs = 1300L;
      this.delayMs = 0L;
      this.attempts = 0;
      this.scanCount = 0;
      this.baseIntervalMs = baseInterval;
   }

   /**
    * Example: window 2000, base 1300 and attempts 1 give 2 * 1300 + 700 = 3300 ms.
    */
   protected static long computeTimeout(long windowMs, long baseInterval, int attempts) {
      return (long)(attempts + 1) * baseInterval + Math.max(windowMs - baseInterval, 0L);
   }

   /**
    * Passes when the timeout reaches the budget or the count is 1 to 5; a count of zero or above 5
    * depends on the timeout alone.
    */
   private static boolean isWithinBudget(int n, double budget, long timeout) {
      return timeout >= budget || isInRange(n);
   }

   private static boolean isInRange(int n) {
      return n > 0 && n <= 5;
   }

   public long getDelayMs() {
      return this.delayMs;
   }

   /**
    * Recomputes with the stored window and attempts, so the schedule reflects the new count at
    * once.
    */
   public void setScanCount(int scanCount) {
      this.scanCount = scanCount;
      this.updateSchedule(this.lastWindowMs, this.baseIntervalMs, 0.16666666666666666D, this.attempts, this.scanCount);
   }

   /**
    * A window shorter than the base interval is raised to it, so lastWindowMs is never below the
    * base.
    */
   public void schedule(long windowMs, int attempts) {
      this.attempts = attempts;
      if(windowMs < this.baseIntervalMs) {
         this.lastWindowMs = this.baseIntervalMs;
      } else {
         this.lastWindowMs = windowMs;
      }

      this.updateSchedule(this.lastWindowMs, this.baseIntervalMs, 0.16666666666666666D, attempts, this.scanCount);
   }

   // Keeps the requested window when it fits the rate budget; otherwise falls back to the base interval rounded up to the budget.
   protected void updateSchedule(long windowMs, long baseInterval, double rateRequested, int attempts, int scanCount) {
      // A zero or negative base is replaced by 1300 ms, which also keeps the divisions below away
      // from zero.
      if(baseInterval <= 0L) {
         baseInterval = 1300L;
      }

      this.baseIntervalMs = baseInterval;
      double rateBudgetMs = 1.0D / rateRequested * 1000.0D;
      long computedTimeout = computeTimeout(windowMs, baseInterval, attempts);
      if(isWithinBudget(scanCount, rateBudgetMs, computedTimeout)) {
         // Example: window 2000, base 1300, attempts 1 and a count of 3 give delay 700 and
         // interval 2600.
         long computedDelay = Math.max(windowMs - this.baseIntervalMs, 0L);
         this.delayMs = computedDelay;
         this.currentIntervalMs = this.baseIntervalMs * (long)(attempts + 1);
      } else {
         // Example: budget 6000 and base 1300 give ceil(4.62) * 1300 = 6500 ms; window and
         // attempts are reset, so a later setScanCount starts from the base.
         this.delayMs = 0L;
         this.lastWindowMs = this.baseIntervalMs;
         this.attempts = 0;
         this.currentIntervalMs = (long)(Math.ceil(rateBudgetMs / (double)this.baseIntervalMs) * (double)this.baseIntervalMs);
      }

      // The quotient is integer division taken before ceil; 6500 / 1300 = 5 gives 4, and 2600 /
      // 1300 = 2 gives 1.
      this.extraIntervals = (int)(Math.ceil((double)(this.currentIntervalMs / this.baseIntervalMs)) - 1.0D);
   }

   public int getExtraIntervals() {
      return this.extraIntervals;
   }

   public long getBaseIntervalMs() {
      return this.baseIntervalMs;
   }

   public int getAttempts() {
      return this.attempts;
   }

   public long getCurrentIntervalMs() {
      return this.currentIntervalMs;
   }

   public int getScanCount() {
      return this.scanCount;
   }
}
