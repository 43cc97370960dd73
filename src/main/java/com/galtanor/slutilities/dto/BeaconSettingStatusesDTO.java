/*
 * Four status fields, each holding one of the three BeaconSettingStatusEnumDTO values and left
 * null if never set. The object travels as the settings of a BeaconServerDataDTO reading.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;

/**
 * The message settings a beacon reports: iOS wake-up, iBeacon, rotating id and name messages.
 */
public class BeaconSettingStatusesDTO {

  @JsonField("iosWakeUpMessageStatus")
  public BeaconSettingStatusEnumDTO iosWakeUpMessageStatus;

  @JsonField("ibeaconMessageStatus")
  public BeaconSettingStatusEnumDTO ibeaconMessageStatus;

  @JsonField("rotatingIdStatus")
  public BeaconSettingStatusEnumDTO rotatingIdStatus;

  @JsonField("nameMessageStatus")
  public BeaconSettingStatusEnumDTO nameMessageStatus;
}
