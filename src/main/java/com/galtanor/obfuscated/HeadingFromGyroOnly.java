/*
 * Estimates heading by integrating gyroscope turn rates, which a GravityTracker fed with
 * accelerometer samples projects onto gravity, and passes the result to a HeadingListener. Each
 * gyro sample adds rate times elapsed time to the estimate, can pull it slowly toward the
 * listener's link direction, and is reported through a HeadingUpdateTimeUtility gate. The estimate
 * changes under the object's lock. A gap of 2 s or more between gyro samples resets the estimate
 * instead.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLHeadingStatus;

public class HeadingFromGyroOnly implements HeadingFilter {
    private GravityTracker gyroEstimator;
    private HeadingListener headingListener = null;
    private long lastTimeNanos = 0; // nanoseconds
    private double startHeading; // rad
    private double headingEstimate; // rad
    private boolean turnTowardsLink;
    private HeadingUpdateTimeUtility updateGate;

    private HeadingSettings navConfig;

    public HeadingFromGyroOnly( boolean turnHeadingTowardsLink, HeadingSettings navigationFilterConfig ) {
        this.navConfig = navigationFilterConfig;
        this.gyroEstimator = new GravityTracker();
        this.updateGate = new HeadingUpdateTimeUtility( navigationFilterConfig );
        this.turnTowardsLink = turnHeadingTowardsLink;
        resetHeading();
    }

    private double elapsedSeconds( long timeNanos ) {
        // Timestamps that go backwards give zero elapsed time rather than a negative turn, and the
        // stored time still moves to the new sample.
        double dt = (timeNanos - lastTimeNanos) * 1e-9;
        if ( dt < 0 ) {
            dt = 0;
        }
        lastTimeNanos = timeNanos;
        return dt;
    }
    
    private void resetHeading() {
        gyroEstimator.reset();
        headingEstimate = startHeading;
    }
    
    private void integrate( double dt, double speed ) {
        headingEstimate += speed * dt;
        headingEstimate = normalizeAngle( headingEstimate );
    }
    
    private boolean isPlausibleDelta( double dt ) {
        return dt < 2.0; // samples further apart than 2.0 seconds reset the heading
    }
    
    /* used if no gyro info is available, heading becomes stuck */
    private void applyHeading( double dt ) {
        integrate( dt, 0 );
    }

    private void reportHeading( long timeNanos ) {
        // Java's remainder keeps the sign of its left operand, so a negative estimate is reported
        // as a negative angle.
        double reported = headingEstimate % (2 * Math.PI);
        if ( headingListener != null && updateGate.shouldReport( reported, timeNanos ) ) {
            headingListener.onHeading( reported, SLHeadingStatus.CONFIRMED );
        }
    }

    private double normalizeAngle( double angle ) {
        return ArrayMath.normalizeAngle( angle );
    }

    private void nudgeTowardsLink( double dt ) {
        if ( headingListener == null ) {
            return;
        }
        Double linkHeading = linkHeading();
        if ( linkHeading == null ) {
            return;
        }

        // A fixed correction of 2.5 degrees per second, about 0.0436 rad/s, is applied whatever
        // the size of the error. For example, dt = 0.02 s moves the estimate by about 0.00087 rad
        // toward the link.
        double alignErrorRateHdgDeg = 2.5 / 180 * Math.PI;
        double alignErrorRadPerSec = alignErrorRateHdgDeg * ((ArrayMath.normalizeAngle( linkHeading - headingEstimate ) > 0) ? 1 : -1);
        double alignErrorRad = alignErrorRadPerSec * dt;
        headingEstimate += alignErrorRad;

        headingEstimate = normalizeAngle( headingEstimate );
    }

    private Double linkHeading() {
        if ( this.headingListener == null ) {
            return null;
        }
        // Picks whichever of the link's two directions lies within 90 degrees of the estimate. For
        // link heading 0.5 and estimate 3.5, the cosine of 3.0 is negative, so the result is (0.5
        // + 2π) mod 2π minus π, about -2.64.
        double linkHeading = this.headingListener.getHeading();
        double cosine = Math.cos( headingEstimate - linkHeading );
        double halfCircle = Math.PI;
        double fullCircle = 2 * Math.PI;
        double angleToLink = linkHeading + ((cosine > 0) ? halfCircle : fullCircle);
        angleToLink = angleToLink % fullCircle;
        angleToLink = angleToLink - halfCircle;
        return angleToLink;
    }

    // Motion Filter interface implementation
    @Override
    public void onGyroSample( GyroMeasurement motionMeasurement ) {
        if ( ! navConfig.isGyroEnabled() ) {
            return;
        }

        if( navConfig.isGyroRemountingEnabled() ) {
            motionMeasurement = new GyroMeasurement( motionMeasurement, navConfig.getGyroRemounting() );
        }

        synchronized ( this ) {
            double dt = elapsedSeconds( motionMeasurement.timestamp );

            // lastTimeNanos starts at 0, so a first sample whose timestamp is above 2 s lands in
            // the reset branch.
            if ( isPlausibleDelta( dt ) ) {
                Double speedRad = gyroEstimator.projectOnGravity( motionMeasurement );
                if ( speedRad != null ) {
                    integrate( dt, speedRad );
                } else {
                    applyHeading( dt );
                }
                if( turnTowardsLink ) {
                    nudgeTowardsLink( dt );
                }
            } else {
                // Returning here skips the report, so a gap produces no heading output for that
                // sample.
                resetHeading();
                return;
            }
        } // end of synchronized block
        // Reporting runs outside the lock, after this sample's estimate is final.
        reportHeading( motionMeasurement.timestamp );
    }

    @Override
    public void onMagnetometerSample( MagnetometerMeasurement motionMeasurement ) {
        // magnetometer samples are not used
    }

    // forward accelerometer data to the gyro estimator
    @Override
    public void onAccelerometerSample( AccelerometerMeasurement accelerometerMeasurement ) {
        // Shares the lock with gyro handling, so the gravity estimate does not change while a gyro
        // sample is projected onto it.
        synchronized ( this ) {
            gyroEstimator.update( accelerometerMeasurement );
        }
    }
    
    @Override
    public void setHeadingListener( HeadingListener headingListener ) {
        this.headingListener = headingListener;
    }

    @Override
    public void reset() {
        synchronized ( this ) {
            resetHeading();
        }
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append( "HeadingFromGyroOnly{" );
        sb.append( "timeInNanos=" ).append( lastTimeNanos );
        sb.append( ", headingEst=" ).append( headingEstimate );
        sb.append( ", startHeading=" ).append( startHeading );
        sb.append( ", turnHeadingTowardsLink=" ).append( turnTowardsLink );
        sb.append( '}' );
        return sb.toString();
    }
}
