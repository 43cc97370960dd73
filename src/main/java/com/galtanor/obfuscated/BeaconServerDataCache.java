/*
 * Keeps, for each beacon, the strongest-signal reading seen so far, together with the device's
 * location, heading and power mode at that moment. addScanResults first checks location
 * confirmation. It then asks isStrongerThanStored whether each measurement beats the stored one
 * and turns winners into DTOs with createServerData, keyed by beacon identity. getServerDataList
 * hands out a copy, removeSent drops uploaded entries and clear empties the map. Every public
 * method locks on the instance, so scanning and uploading threads can share one cache.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.dto.BeaconServerDataDTO;
import com.galtanor.slutilities.dto.BeaconSettingStatusEnumDTO;
import com.galtanor.slutilities.dto.BeaconSettingStatusesDTO;
import com.galtanor.slutilities.dto.BeaconV1DTO;
import com.galtanor.slutilities.dto.BeaconV2DTO;
import com.galtanor.slutilities.dto.SLCoordinate3DDTO;
import com.galtanor.slutilities.dto.SenionBeaconDTO;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.SLCoordinate3D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeaconServerDataCache {
	/**
	 * One entry per beacon key. Lookups depend on the key DTOs' equals and hashCode, because the
	 * keys built afresh in isStrongerThanStored must match the keys stored by addScanResults.
	 */
	private Map<SenionBeaconDTO,BeaconServerDataDTO> beaconDataMap = new HashMap<>();
	/**
	 * Consulted only to decide whether readings taken at an unconfirmed location are kept.
	 */
	private LocationPolicy locationPolicy;
	
	public BeaconServerDataCache(final LocationPolicy locationPolicy) {
		this.locationPolicy = locationPolicy;
	}

	/**
	 * Returns null for any sensor other than the two beacon kinds handled below, and
	 * addScanResults skips such results. The beacon-specific branch builds the key DTO and any
	 * extra beacon fields; the shared tail then fills time, position, uncertainty, heading, power
	 * mode and RSSI.
	 */
	private BeaconServerDataDTO createServerData(final SLCoordinate3D location,
                                                 final double uncertaintyRadius,
                                                 final double heading,
                                                 final AppState appState,
												 final long timestamp,
                                                 final MeasurementRecord result) {
		final BeaconServerDataDTO serverData = new BeaconServerDataDTO();
		final SenionBeaconDTO senionBeaconDTO;
		// The cast on the next line relies on measurements tagged with this sensor being
		// SenionBeaconMeasurement instances.
		if (result.getSensor().equals(QuantityType.BLE_SENIONBEACON)) {
			final SenionBeaconMeasurement senionBeaconMeasurement = (SenionBeaconMeasurement)result;
			serverData.voltage = senionBeaconMeasurement.getVoltage();
			serverData.temperature = senionBeaconMeasurement.getTemperature();
			serverData.observedFirmwareVersion =
					senionBeaconMeasurement.getObservedFirmwareVersion();
			serverData.mode = senionBeaconMeasurement.getMode().getValue();
			serverData.settings = new BeaconSettingStatusesDTO();
			serverData.settings.iosWakeUpMessageStatus =
					toIosWakeUpMessageStatus(senionBeaconMeasurement.getIosWakeUpStatus());
			serverData.settings.ibeaconMessageStatus =
					toIbeaconMessageStatus(
							senionBeaconMeasurement.getSettings().getMessageStatuses().getIbeaconMessageStatus());
			serverData.settings.rotatingIdStatus =
					toRotatingIdStatus(senionBeaconMeasurement.getSettings().getRotatingIdStatus());
			serverData.settings.nameMessageStatus =
					toNameMessageStatus(senionBeaconMeasurement.getSettings().getMessageStatuses().getNameMessageStatus());

			// The V2 key carries only the beacon id, whereas the iBeacon key below is made of
			// uuid, major and minor.
			final BeaconV2DTO beaconV2DTO = new BeaconV2DTO();
			senionBeaconDTO = beaconV2DTO;
			beaconV2DTO.senionBeaconId = senionBeaconMeasurement.getSenionBeacon().getSenionBeaconId();
		} else if (result.getSensor().equals(QuantityType.BLE_IBEACON)) {
			final RadioMapId beaconData = result.getUnit().getRadioMapId();
			final BeaconV1DTO beaconV1DTO = new BeaconV1DTO();
			senionBeaconDTO = beaconV1DTO;
			beaconV1DTO.uuid = beaconData.getUuid();
			beaconV1DTO.minor = beaconData.getMinor();
			beaconV1DTO.major = beaconData.getMajor();
		} else {
			return null;
		}
		serverData.senionBeacon = senionBeaconDTO;
		serverData.dataTime = timestamp;
		serverData.location = new SLCoordinate3DDTO();
		serverData.location.latitude = location.getLatitude();
		serverData.location.longitude = location.getLongitude();
		serverData.location.floorNr = location.getFloorNr().integerValue();
		serverData.uncertaintyRadius = uncertaintyRadius;
		serverData.heading = heading;
		// Enum.valueOf throws IllegalArgumentException if the app state's name is not a constant
		// of SensorPowerModeEnumDTO.
		serverData.sensorPowerMode = BeaconServerDataDTO.SensorPowerModeEnumDTO.
				valueOf(appState.getName());
		// The measurement's double value is stored as rssi, and isStrongerThanStored compares
		// against it later.
		serverData.rssi = result.getDoubleValue();
        return serverData;
	}

	/**
	 * Maps the three known statuses one to one; null and any other constant yield null. The three
	 * helpers below follow the same rule for their own status types.
	 */
	private BeaconSettingStatusEnumDTO toIbeaconMessageStatus(final IbeaconMessageStatus status) {
		if (status == null)
			return null;
		switch (status) {
			case UNKNOWN:
				return BeaconSettingStatusEnumDTO.UNKNOWN;
			case ENABLED:
				return BeaconSettingStatusEnumDTO.ENABLED;
			case DISABLED:
				return BeaconSettingStatusEnumDTO.DISABLED;
			default:
				;
		}
		return null;
	}

	private BeaconSettingStatusEnumDTO toIosWakeUpMessageStatus(final IosWakeUpMessageStatus status) {
		if (status == null)
			return null;
		switch (status) {
			case IWM_UNKNOWN:	return BeaconSettingStatusEnumDTO.UNKNOWN;
			case IWM_ENABLED:	return BeaconSettingStatusEnumDTO.ENABLED;
			case IWM_DISABLED: 	return BeaconSettingStatusEnumDTO.DISABLED;
			default: ;
		}
		return null;
	}
	private BeaconSettingStatusEnumDTO toNameMessageStatus(final NameMessageStatus status) {
		if (status == null)
			return null;
		switch (status) {
			case UNKNOWN:	 	return BeaconSettingStatusEnumDTO.UNKNOWN;
			case ENABLED:	 	return BeaconSettingStatusEnumDTO.ENABLED;
			case DISABLED:	 	return BeaconSettingStatusEnumDTO.DISABLED;
			default: ;
		}
		return null;
	}
	private BeaconSettingStatusEnumDTO toRotatingIdStatus(final RotatingIdStatus status) {
		if (status == null)
			return null;
		switch (status) {
			case UNKNOWN:	 	return BeaconSettingStatusEnumDTO.UNKNOWN;
			case ENABLED:	 	return BeaconSettingStatusEnumDTO.ENABLED;
			case DISABLED:	 	return BeaconSettingStatusEnumDTO.DISABLED;
			default: ;
		}
		return null;
	}

	/**
	 * Builds the same kind of key createServerData would and returns true when nothing is stored
	 * or the new value is strictly greater. Example: stored -70 with new -65 gives true, while new
	 * -70 or -75 gives false, so ties keep the older entry. For any other sensor the key is null.
	 * No null key is ever stored, so the lookup finds nothing, this returns true, and
	 * createServerData then rejects the measurement.
	 */
	private boolean isStrongerThanStored(final MeasurementRecord result) {
		final SenionBeaconDTO senionBeaconDTO;
		if (result.getSensor().equals(QuantityType.BLE_SENIONBEACON)) {
			final BeaconV2DTO beaconV2DTO = new BeaconV2DTO();
			senionBeaconDTO = beaconV2DTO;
			beaconV2DTO.senionBeaconId = result.getUnit().getSenionBeaconId();
		} else if (result.getSensor().equals(QuantityType.BLE_IBEACON)) {
			final RadioMapId beaconData = result.getUnit().getRadioMapId();
			final BeaconV1DTO beaconV1DTO = new BeaconV1DTO();
			senionBeaconDTO = beaconV1DTO;
			beaconV1DTO.uuid = beaconData.getUuid();
			beaconV1DTO.minor = beaconData.getMinor();
			beaconV1DTO.major = beaconData.getMajor();
		} else {
			senionBeaconDTO = null;
		}
		final BeaconServerDataDTO storedData = beaconDataMap.get(senionBeaconDTO);
		return (storedData == null || storedData.rssi < result.getDoubleValue());
	}

	/**
	 * Returns a new list, so callers can iterate or upload it without holding the cache lock while
	 * later scans change the map.
	 */
	public synchronized List<BeaconServerDataDTO> getServerDataList() {
		return new ArrayList<>(beaconDataMap.values());
	}

	public synchronized void addScanResults(final List<? extends MeasurementRecord>
			                                 results,
	                                 final SLCoordinate3D location,
	                                 final double uncertaintyRadius,
	                                 final double heading,
	                                 final LocationConfirmation locConfirmation,
	                                 final AppState appState) {
		// Read once per call, so every entry stored from this batch shares one dataTime.
		final long timestamp = ArrayMath.currentTime();
		if (locConfirmation.equals(LocationConfirmation.CONFIRMED) ||
				locationPolicy.allowUnconfirmed()) {
			// A later measurement of the same beacon in this list is compared with the entry put
			// earlier in this same loop, so only the strongest one survives.
			for (MeasurementRecord result : results) {
				if (!isStrongerThanStored(result))
					continue;
				final BeaconServerDataDTO data =
						createServerData(location, uncertaintyRadius, heading, appState, timestamp, result);
				if (data == null)
					continue;
				beaconDataMap.put(data.senionBeacon, data);
			}
		}
	}

	public synchronized int count() {
		return beaconDataMap.size();
	}

	/**
	 * Removes the entries of an accepted upload; a beacon whose entry was replaced by a stronger
	 * reading since then keeps the newer one.
	 */
	public synchronized void removeSent(final List<BeaconServerDataDTO> sent) {
		// Removing through the values view also removes the matching keys; matching uses the DTOs'
		// equals.
		beaconDataMap.values().removeAll(sent);
	}

	public synchronized void clear() {
		beaconDataMap.clear();
	}
}
