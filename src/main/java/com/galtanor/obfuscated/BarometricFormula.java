package com.galtanor.obfuscated;

public class BarometricFormula {

    /**
     * Convert pressure to height.
     * <p>
     * p_0 - reference pressure at height 0
     *
     * @param p pressure in hPa
     * @return height in meters
     */
    public static double pressureToHeight(double p) {
        double p0 = 1013.25;
        double e = 8434.667799225785;

        // This is the inverse of heightToPressure: e equals rT / ebar, so the height is 0 at p0.
        return Math.log(p/p0)*(-e);
    }

    /**
     * Convert height to pressure.
     * <p>
     * p_0 - reference pressure at height 0
     *
     * @param h height in meters
     * @return pressure in hPa
     */
    public static double heightToPressure(double h) {
        double p0 = 1013.25;
        double ebar = 0.28404373326;
        double rT = 2395.8145305;

        return p0*Math.exp(-h*ebar/rT);
    }

    /**
     * The delta is taken around the reference pressure 1013.25 hPa, so the result does not depend
     * on the current altitude.
     */
    public static double pressureDeltaToHeightDelta(double pressureDelta) {
        double pressure = 1013.25;
        double initialHeight = pressureToHeight(pressure);
        double heightDelta = pressureToHeight(pressure + pressureDelta) - initialHeight;
        return heightDelta;
    }

    public static double heightDeltaToPressureDelta(double heightDelta) {
        double pressure = 1013.25;
        double initialHeight = pressureToHeight(pressure);
        // Because initialHeight is 0 here, this reduces to heightToPressure(heightDelta) - p0,
        // which is negative for a rise in height.
        double pressureDelta = heightToPressure(initialHeight + heightDelta) - pressure;
        return pressureDelta;
    }
}
