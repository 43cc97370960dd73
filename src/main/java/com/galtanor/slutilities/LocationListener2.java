/*
 * Receives events from ListenerRegistrar: onReset after a sub-map is loaded by id, and the
 * heading, location, motion and bearing changes it relays from the navigation filter.
 * onLocationChanged also carries the latest cached heading and motion type.
 */
package com.galtanor.slutilities;

import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLMotionType;

public interface LocationListener2 {

    void onReset();
    void onHeadingChanged(double heading, SLHeadingStatus headingStatus);
    void onLocationChanged(SLCoordinate3D position, double accuracy, LocationConfirmation locationConfirmation, PositioningSource positioningSource, LocationAvailability availability, double heading, SLMotionType motionType, LocationSource locationSource);
    void onMotionChanged(SLMotionType motionType);
    void onBearingChanged(double bearing);
}
