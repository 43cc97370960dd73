/*
 * Immutable snapshot of the pressure filter at one time: the time, the estimated pressure, the
 * estimated pressure velocity and the raw reading. It is built by
 * CusumPressureFilter.getStateSnapshot and read by the emission gate and by ProbabilityUpdater.
 */
package com.galtanor.obfuscated;

public class PressureEstimate {
    private double timeInSec;
    private double pressureEstimate;
    private double velocityEstimate;
    /**
     * Has no getter; it is read only by equals, hashCode and toString.
     */
    private double pressureMeasurement;

    public PressureEstimate(double timeInSec, double pressureEstimate,
                            double pressureVelocityEstimate, double pressureMeasurement) {
        this.timeInSec = timeInSec;
        this.pressureEstimate = pressureEstimate;
        this.velocityEstimate = pressureVelocityEstimate;
        this.pressureMeasurement = pressureMeasurement;
    }

    public double getTimeInSec() {
        return timeInSec;
    }

    public double getPressureEstimate() {
        return pressureEstimate;
    }

    public double getVelocityEstimate() {
        return velocityEstimate;
    }

    /**
     * Compares all four fields with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
     * This matches hashCode, which hashes the same raw bits.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PressureEstimate that = (PressureEstimate) o;

        if (Double.compare(that.pressureEstimate, pressureEstimate) != 0) return false;
        if (Double.compare(that.velocityEstimate, velocityEstimate) != 0) return false;
        if (Double.compare(that.pressureMeasurement, pressureMeasurement) != 0) return false;
        return Double.compare(that.timeInSec, timeInSec) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64 bits of each field into 32 by XOR of its halves, then combines the fields
        // with the usual multiplier of 31, in the same order as equals checks them.
        temp = Double.doubleToLongBits(pressureEstimate);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(velocityEstimate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(pressureMeasurement);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(timeInSec);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The label reads PressureFilterState even though the class is PressureEstimate.
        return "PressureFilterState{" +
            "pressureEstimate=" + pressureEstimate +
            ", pressureVelocityEstimate=" + velocityEstimate +
            ", pressureMeasurement=" + pressureMeasurement +
            ", timeInSec=" + timeInSec +
            '}';
    }
}
