/*
 * Estimates position by dead reckoning alone: each detected step moves a 2D point by the
 * configured step length along the latest heading, and BLE and WiFi scans are ignored. The
 * StepDetector turns accelerometer samples into calls on tickListener. The HeadingFilter reports
 * headings to headingListener, and a KalmanSpeedTracker fed with pressure samples reports
 * speed-mode changes through stepListener. heading, position and the three covariance terms form
 * the shared state: headingListener writes heading, tickListener reads it to move the position and
 * grow the covariance, and resetPosition overwrites the position and covariance. The reported
 * uncertainty is the square root of the larger eigenvalue of that covariance.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMotionType;

public class DeadReckoningNavFilter implements NavFilter {

    private final StepDetector motionEstimator;
    private final HeadingFilter headingFilter;

    private double heading = 0.0;
    private NavFilterListener listener = null;
    private Graph map;
    private FloorPoint3D position;
    private NavFilterDependencies deps;
    private SpeedTracker kalmanFilter;
    private StepEvent lastMeasurement;
    /**
     * Upper triangle of the symmetric 2x2 position covariance; it grows with every step and is
     * replaced only by resetPosition.
     */
    private double covXX = 0.0;
    private double covXY = 0.0;
    private double covYY = 0.0;

    public DeadReckoningNavFilter(Graph map, NavFilterDependencies deps) {
        this.map = map;
        this.deps = deps;

        motionEstimator = new StepDetector(deps);
        // tickListener is a field initializer, which Java runs before the constructor body, so it
        // is already non-null here; the same holds for headingListener and stepListener.
        motionEstimator.setStepListener(tickListener);

        // The position starts at the map's default coordinate on its first floor, with zero
        // covariance until resetPosition is called.
        SLCoordinate3D initialPosition = new SLCoordinate3D(
                map.getDefaultCoordinate(), map.getFloors().get(0));
        this.position = new FloorPoint3D(map.toMapPoint(initialPosition), 0.0);
        this.lastMeasurement = new StepEvent(new Step(0.0, 0.0), 0.0);

        headingFilter = HeadingFilterFactory.create(
                false, initialPosition.toCoordinate2D(), deps);
        headingFilter.setHeadingListener(headingListener);
        heading = 0.0;

        // The speed tracker built from this config only supplies the speed mode used by
        // getMotionType and the speed-mode notifications.
        KalmanConfig kalmanConfig = new KalmanConfig();
        kalmanConfig.initialPosVar = 1;
        kalmanConfig.initialVelVar = 20.0/1000.0;
        kalmanConfig.measurementNoise = 100.0/1000.0;
        kalmanConfig.processNoisePos = 0.0/1000.0;
        kalmanConfig.processNoiseVel = 1e-06;
        kalmanConfig.dampingFactor = 9;
        kalmanConfig.stillVelThreshold = 1.0/1000.0;
        kalmanConfig.changeThreshold = 12.0/1000.0;
        kalmanConfig.transientThreshold = 5.0/1000.0;
        kalmanConfig.escalatorThreshold = 50.0/1000.0;

        kalmanFilter = new KalmanSpeedTracker(kalmanConfig);
        kalmanFilter.setListener(stepListener);
    }

    private final StepListener tickListener = new StepListener() {
        @Override
        public void onTimestamp(long ms) {
            // Every step has the same length from deps and uses the heading last received by
            // headingListener; the timestamp argument plays no part in it.
            Step s = new Step(deps.getStepLength(), heading);
            // The heading is converted to the map frame of the current floor before projecting; x
            // moves with the cosine and y with the sine. Example: length 0.7 at map heading pi/2
            // adds 0.7 to y and nothing to x.
            double headingInRad = DeadReckoningNavFilter.this.map.toMapHeading(
                    s.heading, position.getFloor());
            double x = position.getX() +
                    s.length * Math.cos(headingInRad);
            double y = position.getY() +
                    s.length * Math.sin(headingInRad);
            position = new FloorPoint3D(x, y,
                    position.getZ(), position.getFloor());
            // The covariance grows with the same step before publishing, so the reported
            // uncertainty already includes it.
            updateCovariance(s, position.getFloor());
            publish();

            lastMeasurement = new StepEvent(s, 0.0);
        }

        @Override
        public void onWalkingStateChanged(WalkingStateClassifier.WalkingState newWalkingState, double stepLength) {
            if (listener != null) {
                listener.onMotion(getMotionType());
                listener.onStepLength(stepLength);
            }
        }
    };

    private final HeadingListener headingListener = new HeadingListener() {
        @Override
        public double getHeading() {
            return 0.0;
        }

        @Override
        public void onHeading(double headingInRad,
                              SLHeadingStatus orientationType) {
            heading = headingInRad;
            if (listener != null) {
                listener.onHeading(headingInRad, orientationType);
            }
        }
    };

    private final SpeedListener stepListener = new SpeedListener() {
        @Override
        public void onReset() {
        }

        @Override
        public void onSpeedModeChanged(SpeedMode speedMode) {
            if (listener != null) {
                listener.onMotion(getMotionType());
            }
        }

        @Override
        public void onStateUpdate(PressureEstimate estimate) {
        }
    };

    /**
     * Propagates step noise into the position covariance as J M J^T, where J holds the derivatives
     * of x += l cos a and y += l sin a with respect to length and heading, and M is diagonal.
     */
    private void updateCovariance(Step step, FloorNr floorNr) {
        // m11 is the step-length variance for a standard deviation of 0.3, and m22 is the fixed
        // variance that multiplies the heading derivatives.
        double m11 = 0.3*0.3;
        double m22 = 0.0039478417604357436;
        double angle = map.toMapHeading(step.heading, floorNr);
        // Example: l = 0.7 and a = 0 give dxdl = 1, dydh = 0.7 and zero for the others, so covXX
        // grows by 0.09, covYY by 0.49*m22 and covXY by 0.
        double dxdh = -step.length*Math.sin(angle);
        double dxdl = Math.cos(angle);
        double dydh = step.length*Math.cos(angle);
        double dydl = Math.sin(angle);
        covXX += dxdh*dxdh*m22 + dxdl*dxdl*m11;
        covXY += dxdh*dydh*m22 + dxdl*m11*dydl;
        covYY += dydh*dydh*m22 + dydl*dydl*m11;
    }

    /**
     * Does nothing without a listener; otherwise every position is reported as confirmed and
     * step-sourced, followed by the current motion type.
     */
    private void publish() {
        if (listener != null) {
            double uncertainty = getUncertainty();
            listener.onPosition(
                    map.toCoordinate(position.getPoint()),
                    uncertainty,
                    LocationConfirmation.CONFIRMED,
                    PositioningSource.STEP
            );
            listener.onMotion(getMotionType());
        }
    }

    // Largest eigenvalue of the 2x2 position covariance
    private double computeVariance() {
        // Example: covXX 4, covYY 1, covXY 0 gives 2.5 + sqrt(6.25 - 4) = 2.5 + 1.5 = 4, so
        // getUncertainty returns 2.
        return (covXX+covYY)/2.0 + Math.sqrt(
                (covXX+covYY)*(covXX+covYY)/4.0 - covXX*covYY + covXY*covXY);
    }

    /**
     * Only drops the listener; position, heading, covariance and the detectors are left as they
     * are.
     */
    @Override
    public void reset() {
        // Disassociate the listener immediately
        listener = null;
    }


    @Override
    public void onMeasurement(AccelerometerMeasurement s) {
        motionEstimator.processSample(s);
        headingFilter.onAccelerometerSample(s);
    }

    /**
     * Radio scans play no part in this filter.
     */
    @Override
    public void onMeasurement(BeaconScan scan) {
    }

    @Override
    public void onMeasurement(GyroMeasurement s) {
        headingFilter.onGyroSample(s);

    }

    @Override
    public void onMeasurement(MagnetometerMeasurement s) {
        headingFilter.onMagnetometerSample(s);
    }

    @Override
    public void onMeasurement(PressureMeasurement s) {
        kalmanFilter.update(s);
    }

    @Override
    public void onMeasurement(WifiScanResult s) {
    }

    @Override
    public void setListener(NavFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored, because this filter keeps no particle state; getState likewise returns null.
     */
    @Override
    public void setState(ParticleSet state) {

    }

    @Override
    public void setPosition(SLCoordinate3D slVec3d) throws SLIndoorLocationException {
        map.setPosition(slVec3d);
    }

    /**
     * Covariance restarts from the given radius: the x variance is its square, the y variance is
     * one fiftieth of that, and there is no correlation. Example: uncertainty 5 gives covXX 25 and
     * covYY 0.5, whose larger eigenvalue is 25, so getUncertainty returns 5 until steps add to it.
     */
    @Override
    public void resetPosition(SLCoordinate3D position, double initialUncertainty) {
        this.position = new FloorPoint3D(map.toMapPoint(position), 0.0);

        double var = initialUncertainty*initialUncertainty;
        covXX = var;
        covXY = 0.0;
        covYY = var/50.0;

        publish();
    }

    @Override
    public ParticleSet getState() {
        return null;
    }

    @Override
    public SLCoordinate3D getPosition() {
        return new SLCoordinate3D(map.toCoordinate(position.getPoint()));
    }

    @Override
    public double getUncertainty() {
        return Math.sqrt(computeVariance());
    }

    @Override
    public Boolean isStationary() {
        return false;
    }

    /**
     * Reports false whether or not start has been called.
     */
    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start() {
        headingFilter.reset();
    }

    /**
     * Combines the step detector's walking state with the pressure tracker's speed mode.
     */
    public SLMotionType getMotionType() {
        return MotionTypeResolver.resolve(motionEstimator.getWalkingState(), kalmanFilter.getSpeedMode());
    }
}
