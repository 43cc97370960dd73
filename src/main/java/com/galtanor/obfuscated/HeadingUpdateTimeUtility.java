/*
 * Limits heading reports. A report passes when enough time has gone by since the last one or the
 * heading has moved far enough, and only passing reports update the stored time and heading.
 */
package com.galtanor.obfuscated;

public class HeadingUpdateTimeUtility {
    private long lastReportTime;
    private double lastReportHeading;
    private final HeadingSettings navConfig;

    public HeadingUpdateTimeUtility( HeadingSettings navigationConfig ) {
        // For ordinary timestamps, the far-past start time gives a huge elapsed time on the first
        // call, so the first heading is reported.
        this.lastReportTime = -Long.MAX_VALUE;
        this.lastReportHeading = 0.0;
        this.navConfig = navigationConfig;
    }

    public boolean shouldReport( double currentHeading, long currentTime ) {
        // Math.abs lets a clock that goes backwards count as elapsed time too.
        double elapsedTime = Math.abs( currentTime - lastReportTime ) * 1e-9;
        double headingDiff = Math.abs( ArrayMath.normalizeAngle( currentHeading - lastReportHeading ) );

        boolean shouldReport = elapsedTime >= navConfig.getReportIntervalSec()
                || headingDiff >= navConfig.getReportHeadingDelta();

        if ( shouldReport ) {
            this.lastReportTime = currentTime;
            this.lastReportHeading = currentHeading;
        }
        return shouldReport;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "HeadingUpdateTimeUtility{" );
        sb.append( ", lastReportTime=" ).append( lastReportTime );
        sb.append( ", lastReportHeading=" ).append( lastReportHeading );
        sb.append( '}' );
        return sb.toString();
    }
}
