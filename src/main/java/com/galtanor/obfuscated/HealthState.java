/*
 * Keeps a counter clamped to the range from minus config.getMaxSamples() up to 0, and reports
 * unhealthy when the counter reaches that floor or when the last timeDiff exceeds
 * config.getSensorNoise(). The constructor starts the counter at 0 with a timeDiff of 1. Example
 * with maxSamples 3: three decrements from 0 reach -3, which is unhealthy; one increment then
 * gives -2, which is healthy again.
 */
package com.galtanor.obfuscated;

public class HealthState {

    private int counter;
    private int lowerBound;
    private int upperBound;
    private NavFilterConfig config;
    private double timeDiff;

    HealthState(NavFilterConfig config) {
        this.config = config;
        this.upperBound = 0;
        this.lowerBound = -this.config.getMaxSamples();

        reset();
        update(1);
    }

    public void reset() {
        counter = 0;
    }

    /**
     * Records the time gap and re-clamps the counter without changing its value if it is already
     * in range.
     */
    public void update(double timeDiff) {
        this.timeDiff = timeDiff;
        counter = Math.min(upperBound, counter);
        counter = Math.max(lowerBound, counter);
    }

    public void increment() {
        counter = Math.min(upperBound, counter + 1);
    }

    public void decrement() {
        counter = Math.max(lowerBound, counter - 1);
    }

    public boolean isUnhealthy() {
        return counter <= lowerBound || timeDiff > config.getSensorNoise();
    }

    @Override
    public String toString() {
        return "HealthState [counter=" + counter + ", lowerBound=" + lowerBound + ", upperBound="
            + upperBound + ", timeDiff=" + timeDiff + "]";
    }
}
