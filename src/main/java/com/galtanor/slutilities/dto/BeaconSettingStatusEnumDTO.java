/*
 * Three states, each mapped by @JsonField to a JSON string equal to its constant name.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;

/**
 * State of one setting of a beacon, as reported with the beacon data.
 */
public enum BeaconSettingStatusEnumDTO {
  @JsonField("UNKNOWN")
  UNKNOWN,
  @JsonField("ENABLED")
  ENABLED,
  @JsonField("DISABLED")
  DISABLED
}
