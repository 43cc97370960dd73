/*
 * Holds one beacon reading as public fields, each mapped by @JsonField to its JSON name. The
 * nested power-mode enum maps each constant to a JSON string equal to its own name.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;

/**
 * The strongest reading of one beacon in an upload period: the beacon, where and when the device
 * heard it, and what the beacon reported about itself (the last four only for proprietary beacons).
 */
public class BeaconServerDataDTO {

  /**
   * The sensor power mode of the device when the beacon was heard; one per app state, under the
   * same name.
   */
  public enum SensorPowerModeEnumDTO {
    @JsonField("FOREGROUND")
    FOREGROUND,
    @JsonField("BACKGROUND_HIGH")
    BACKGROUND_HIGH,
    @JsonField("BACKGROUND_LOW")
    BACKGROUND_LOW,
    @JsonField("BACKGROUND_SLEEP")
    BACKGROUND_SLEEP
  }

  @JsonField("senionBeacon")
  public SenionBeaconDTO senionBeacon;

  /** Epoch milliseconds. */
  @JsonField("dataTime")
  public long dataTime;

  @JsonField("location")
  public SLCoordinate3DDTO location;

  @JsonField("uncertaintyRadius")
  public double uncertaintyRadius;

  @JsonField("heading")
  public double heading;

  @JsonField("sensorPowerMode")
  public SensorPowerModeEnumDTO sensorPowerMode;

  @JsonField("rssi")
  public double rssi;

  /**
   * Boxed, like temperature and mode, so it can stay null when the value is absent. The primitive
   * fields always hold a number, zero if never set.
   */
  @JsonField("voltage")
  public Double voltage;

  @JsonField("temperature")
  public Double temperature;

  @JsonField("observedFirmwareVersion")
  public String observedFirmwareVersion;

  @JsonField("mode")
  public Integer mode;

  /**
   * Left null if never set, like every object field here.
   */
  @JsonField("settings")
  public BeaconSettingStatusesDTO settings;
}
