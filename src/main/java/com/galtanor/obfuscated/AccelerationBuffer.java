/*
 * Keeps a sliding time window of acceleration magnitudes and reports whether they rise far enough
 * to count as a change. Each addSample turns a three-axis sample into one magnitude, appends it
 * and trims the oldest entries until the first-to-last time span fits bufferLengthSec. isChanging
 * then compares the window's smallest and largest values against the configured step threshold.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.List;

public class AccelerationBuffer {

  private double bufferLengthSec;
  private StepDetectorConfig config;

  private List<AccMagnitude> buffer;

  public AccelerationBuffer(double bufferLengthSec, StepDetectorConfig config) {
    super();
    this.bufferLengthSec = bufferLengthSec;
    this.config = config;
    this.buffer = new ArrayList<AccMagnitude>();
  }

  private void append(AccMagnitude sample) {
    buffer.add(sample);
    trim();
  }

  /**
   * Removes the oldest entry and recurses while the span still exceeds the limit, stopping at one
   * entry, so the newest sample is always kept. Example with a 1 s limit and stamps 0, 0.5 and 1.2
   * s: the span is 1.2 s, so the 0 s entry goes, leaving a 0.7 s span.
   */
  private void trim() {
    if (buffer.size() < 2) {
      return;
    }

    // Timestamps are in nanoseconds, so the difference is scaled to seconds before it is compared
    // with the limit.
    double lengthInSecs = (buffer.get(buffer.size() - 1).timeInNanos - buffer.get(0).timeInNanos) * 1e-9;
    if (lengthInSecs > bufferLengthSec) {
      buffer.remove(0);
      trim();
    }
  }

  public void addSample(AccelerometerMeasurement sample) {
    // The Euclidean norm does not depend on how the device is held, only on how strongly it
    // accelerates.
    double scalar = Math.sqrt(
        Math.pow(sample.accelerationX, 2.0) + Math.pow(sample.accelerationY, 2.0) + Math.pow(sample.accelerationZ, 2.0));
    append(new AccMagnitude(sample.eventTime, scalar));
  }

  /**
   * True only when the maximum comes after the minimum and exceeds it by more than the threshold,
   * so a falling swing never counts. Example with threshold 2: a minimum of 9.0 followed by a
   * maximum of 11.5 differ by 2.5, which gives true.
   */
  public boolean isChanging() {
    if (buffer.size() < 2) {
      return false;
    }
    Extremes extremes = findExtremes();
    if (extremes.min == null || extremes.max == null) {
      return false;
    }
    boolean maxAfterMin = extremes.min.timeInNanos < extremes.max.timeInNanos;
    return (extremes.max.accMagnitude - extremes.min.accMagnitude) > config.getStepThreshold() && maxAfterMin;
  }

  /**
   * Finds both extremes in one pass. The comparisons are strict, so on ties the earliest sample
   * wins, which affects the ordering test in isChanging.
   */
  public Extremes findExtremes() {
    AccMagnitude min = null;
    AccMagnitude max = null;
    for (AccMagnitude sample : buffer) {

      if (min == null || sample.accMagnitude < min.accMagnitude) {
        min = sample;
      }
      if (max == null || sample.accMagnitude > max.accMagnitude) {
        max = sample;
      }
    }
    return new Extremes(min, max);
  }

  @Override
  public String toString() {
    return "AccelerationBuffer [bufferLengthInSec=" + bufferLengthSec + ", current buffer size="
        + buffer.size() + ", buffer=" + buffer + "]";
  }

  private class AccMagnitude {
    public final long timeInNanos;
    public final double accMagnitude;

    public AccMagnitude(long timeInNanos, double accMagnitude) {
      super();
      this.timeInNanos = timeInNanos;
      this.accMagnitude = accMagnitude;
    }

    @Override
    public String toString() {
      return "AccMagnitude [timeInNano=" + timeInNanos + ", accMagnitude="
          + accMagnitude + "]";
    }
  }

  private class Extremes {
    public final AccMagnitude min;
    public final AccMagnitude max;

    public Extremes(AccMagnitude min, AccMagnitude max) {
      super();
      this.min = min;
      this.max = max;
    }
  }
}
