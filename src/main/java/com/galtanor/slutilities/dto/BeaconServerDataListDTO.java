/*
 * Groups the readings of one device session into a single upload body. Each list element is a
 * BeaconServerDataDTO under beaconList.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;

import java.util.List;

/**
 * Upload body of the beacon data of a device session; sentDeviceTime (epoch ms) is when it was
 * sent.
 */
public class BeaconServerDataListDTO {

  @JsonField("deviceSessionId")
  public String deviceSessionId;

  @JsonField("sentDeviceTime")
  public long sentDeviceTime;

  @JsonField("beaconList")
  public List<BeaconServerDataDTO> beaconList;
}
