/*
 * Feeds HeadingFromGyroOnly one flat accelerometer sample, then 51 gyro samples 20 ms apart with a
 * constant z rate, and collects every heading the listener receives. The settings enable only the
 * gyroscope and can switch on a remounting offset of -0.5 about z. run can also put a 3 s jump in
 * time before a chosen sample, which the filter is expected to treat as a gap.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;

import com.galtanor.slutilities.type.SLHeadingStatus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The gyroscope-only heading filter integrates the turn rate about gravity, and a gap in the
 * samples restarts it.
 */
public class HeadingFromGyroOnlyTest {

    private static HeadingSettings settings(final boolean remounted) {
        return new HeadingSettings() {
            public boolean isGyroEnabled() { return true; }
            public boolean isCompassEnabled() { return false; }
            public double getBaseDistance() { return 0; }
            public boolean hasGyroBias() { return false; }
            public GyroBias getGyroBias() { return null; }
            public double getDistanceFactor() { return 0; }
            public double getReportIntervalSec() { return 0; }
            public double getReportHeadingDelta() { return 0; }
            public HeadingEstimationMethod getEstimationMethod() { return HeadingEstimationMethod.GYRO_ONLY; }
            public double getDistanceWindow() { return 1; }
            public boolean isGyroRemountingEnabled() { return remounted; }
            // With remounting on, this offset is expected to cancel a -0.5 z rate exactly.
            public Vector3 getGyroRemounting() { return new Vector3(0, 0, -0.5); }
        };
    }

    private static List<Double> run(HeadingFilter filter, double gyroZ, long gapAfter) {
        final List<Double> headings = new ArrayList<>();
        filter.setHeadingListener(new HeadingListener() {
            public double getHeading() { return 0; }
            public void onHeading(double angle, SLHeadingStatus status) { headings.add(angle); }
        });
        // Device flat, gravity along +z; 50 Hz samples.
        filter.onAccelerometerSample(new AccelerometerMeasurement(new LogRecordTime(), 0, 0, 0, 9.81));
        long t = 0L;
        // 51 samples give 50 intervals of 20 ms, which is 1 s. At 0.5 rad/s each interval turns
        // the heading by 0.01 rad, so 50 steps reach 0.5.
        for (int i = 0; i < 51; i++) {
            // gapAfter -1 never matches, so there is no gap; 26 adds 3 s before the 27th sample.
            if (i == gapAfter) {
                t += 3_000_000_000L;
            }
            filter.onGyroSample(new GyroMeasurement(new LogRecordTime(), t, 0, 0, gyroZ));
            t += 20_000_000L;
        }
        return headings;
    }

    @Test
    public void integratesTheTurnRateAboutGravity() {
        // A clockwise rotation (negative z rate) of 0.5 rad/s for 1 s turns the heading by +0.5 rad.
        List<Double> headings = run(new HeadingFromGyroOnly(false, settings(false)), -0.5, -1);
        assertEquals(0.5, headings.get(headings.size() - 1), 1e-9);
        // A device offset equal to the rate cancels it.
        List<Double> remounted = run(new HeadingFromGyroOnly(false, settings(true)), -0.5, -1);
        assertEquals(0.0, remounted.get(remounted.size() - 1), 1e-9);
    }

    @Test
    public void aGapRestartsTheHeadingUntilGravityIsKnownAgain() {
        // Samples 0 to 25 give 26 headings, and index 25 reaches 0.25 after 25 steps. The 25
        // samples after the gap add only 24 headings, so there are 50 in all.
        List<Double> headings = run(new HeadingFromGyroOnly(false, settings(false)), -0.5, 26);
        // 25 steps of 0.01 rad before the gap; the gap resets the heading and the gravity estimate,
        // so the heading stays at 0 until the next accelerometer sample.
        assertEquals(0.25, headings.get(25), 1e-9);
        assertEquals(26 + 24, headings.size());
        assertEquals(0.0, headings.get(headings.size() - 1), 0.0);
    }
}
