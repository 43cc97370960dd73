/*
 * Extends the V1 identity with the beacon id. equals first runs the V1 comparison, whose
 * exact-class check makes the cast below safe, and then compares the id.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;

/**
 * A proprietary beacon (senionBeaconType "BEACON_V2"), known by its beacon id (hex text); it may
 * carry the iBeacon identity it also transmits.
 */
public class BeaconV2DTO extends BeaconV1DTO {

  @JsonField("senionBeaconId")
  public String senionBeaconId;

  public BeaconV2DTO() {
    // Runs after the BeaconV1DTO constructor has set BEACON_V1, so the tag ends as BEACON_V2.
    senionBeaconType = SenionBeaconTypeEnumDTO.BEACON_V2;
  }

  @Override public boolean equals(Object o) {
    if (!super.equals(o)) return false;

    BeaconV2DTO that = (BeaconV2DTO) o;

    return senionBeaconId != null ? senionBeaconId.equals(that.senionBeaconId) : that.senionBeaconId == null;
  }

  @Override public int hashCode() {
    return 31 * super.hashCode() + (senionBeaconId != null ? senionBeaconId.hashCode() : 0);
  }
}
