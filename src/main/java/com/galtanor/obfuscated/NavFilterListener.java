package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLMotionType;

/**
 * Callbacks arrive on the thread that delivers measurements or, for filters wrapped in
 * AsyncNavFilter, on the executor's threads.
 */
public interface NavFilterListener {

    /**
     * Called when the walking state changes, with the step detector's step length.
     */
    void onStepLength(double stepLength);

    /**
     * Handles the calculated heading of the filter.
     *
     *
     * @param headingInRads The heading of the filter in rad
     * @param orientationType The status of this heading
     */
    void onHeading(double headingInRads, SLHeadingStatus orientationType);

    /**
     * Handles the calculated position of the filter.
     *
     * @param position The position estimated by the filter
     * @param uncertainty Uncertainty of this position estimate
     * @param cause which measurement triggered this update
     */
    void onPosition(SLCoordinate3D position, double uncertainty, LocationConfirmation locationConfirmation, PositioningSource cause);

    /**
     * Informs listeners about the motion type.
     *
     */
    void onMotion(SLMotionType motionType);

}
