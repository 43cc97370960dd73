/*
 * Callbacks from an indoor location manager: loading finished or failed, heading, motion type,
 * location source and availability changes, position updates, and errors when Wi-Fi or Bluetooth
 * LE is off.
 */
package com.galtanor.slutilities;

import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLMotionType;

public interface SLIndoorLocationManagerListener {
    void didFinishLoadingManager();
    void didUpdateHeading(double deviation, SLHeadingStatus status);
    void didUpdateLocationSource(LocationSource locationSource);
    void didUpdateMotionType(SLMotionType motionType);
    void didUpdateLocationAvailability(LocationAvailability locationAvailability);
    void didUpdateLocation(SLCoordinate3D position, double speed);
    /**
     * The same update as the two-argument form, with the LocationSource of the fix added.
     */
    void didUpdateLocation(SLCoordinate3D position, double speed, LocationSource locationSource);
    void errorWifiNotEnabled();
    void errorBleNotEnabled();
    void errorWhileLoadingManager(String msg);
}
