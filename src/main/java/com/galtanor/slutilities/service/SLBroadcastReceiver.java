/*
 * Abstract broadcast receiver that turns service intents into listener callbacks. onReceive hands
 * each intent to performAction, which matches the action string and unpacks the extra into the
 * matching callback. The four location callbacks have empty bodies here, so a subclass overrides
 * only the ones it needs. The heading, loading, error, motion and geometry callbacks are not
 * defined in this class.
 */
package com.galtanor.slutilities.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtanor.slutilities.SLIndoorLocationManagerListener;
import com.galtanor.slutilities.geofencing.interfaces.SLGeofencingListener;
import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLLocationState;

public abstract class SLBroadcastReceiver extends BroadcastReceiver implements SLIndoorLocationManagerListener, SLGeofencingListener {
	
	@Override
	public void didUpdateLocation(SLCoordinate3D location, double accuracy, LocationSource locationSource) {}

	@Override
	public void didUpdateLocation(SLCoordinate3D location, double accuracy) {}

	@Override
	public void didUpdateLocationSource(LocationSource locationSource) {}

	@Override
	public void didUpdateLocationAvailability(LocationAvailability locationAvailability) {}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions with no match are only printed to standard output.
		if (!performAction(intent)) {
			System.out.println("Received unknown notification: " + intent.getAction());
		}
	}

	boolean performAction(Intent intent) {
		// The actions are checked one by one; the first match handles the intent and returns true.
		if (intent.getAction().equals("com.galtanor.service.location")) {
			SLLocationState locationData = (SLLocationState) intent.getSerializableExtra("com.galtanor.service.objectPass.location");
			// Both overloads fire, three-argument first, so a subclass overriding either one
			// receives every location update.
			didUpdateLocation(locationData.getLocation(), locationData.getUncertaintyRadius(), locationData.getLocationSource() );
			didUpdateLocation(locationData.getLocation(), locationData.getUncertaintyRadius());

			return true;
		} else if (intent.getAction().equals("com.galtanor.service.heading")) {
			// The extra is rebuilt through SLHeadingUpdate.CREATOR, which reads the heading and
			// status in their written order.
			SLHeadingUpdate parcelableExtra = intent.getParcelableExtra("com.galtanor.service.objectPass.heading");
			didUpdateHeading(parcelableExtra.getHeading(), parcelableExtra.getStatus());
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.finishedloading")) {
			didFinishLoadingManager();
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.error")) {
			String extra = intent.getStringExtra("com.galtanor.service.errorMessage");
			errorWhileLoadingManager(extra);
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.motiontype")) {
			SLMotionTypeUpdate parcelableExtra = intent.getParcelableExtra("com.galtanor.service.objectPass.motiontype");
			didUpdateMotionType(parcelableExtra.getMotionType());
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.wifinotenabled")) {
			errorWifiNotEnabled();
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.bluetoothnotenabled")) {
			errorBleNotEnabled();
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.didentergeometry")) {
			// A geometry rebuilt from a parcel is a SimpleGeometry holding only the id, so enter
			// and leave callbacks get no shape data.
			didEnterGeometry(((SLGeometryUpdate)intent.getParcelableExtra("com.galtanor.service.objectPass.geometry")).getGeometry());
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.didleavegeometry")) {
			didLeaveGeometry(((SLGeometryUpdate)intent.getParcelableExtra("com.galtanor.service.objectPass.geometry")).getGeometry());
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.locationAvailabilityChanged")) {
			String extra = intent.getStringExtra("com.galtanor.service.objectPass.locationAvailability");
			// Availability travels as a string and is turned back into the enum by
			// LocationAvailability.parse.
			didUpdateLocationAvailability(LocationAvailability.parse(extra));
			return true;
		} else if (intent.getAction().equals("com.galtanor.service.locationSourceChanged")) {
			LocationSource extra = (LocationSource) intent.getSerializableExtra("com.galtanor.service.objectPass.locationSource");
			didUpdateLocationSource(extra);
			return true;
		}
		// Tells onReceive the action matched none of the cases.
		return false;
	}
}
