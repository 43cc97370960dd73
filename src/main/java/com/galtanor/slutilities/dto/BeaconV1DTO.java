/*
 * Holds the uuid, major and minor of a beacon and compares beacons by them. equals requires
 * exactly the same class, so a BeaconV1DTO never equals a BeaconV2DTO. hashCode mixes the same
 * three fields, so equal beacons hash alike.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;

/**
 * A beacon known by its iBeacon identity (senionBeaconType "BEACON_V1"): proximity uuid, major and
 * minor. Equal when the type and identity are equal, so it can key the beacons of an upload.
 */
public class BeaconV1DTO extends SenionBeaconDTO {

  @JsonField("uuid")
  public String uuid;

  @JsonField("major")
  public int major;

  @JsonField("minor")
  public int minor;

  public BeaconV1DTO() {
    // Sets the inherited type tag. Subclass constructors run this first and may then overwrite it.
    senionBeaconType = SenionBeaconTypeEnumDTO.BEACON_V1;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    BeaconV1DTO that = (BeaconV1DTO) o;

    return major == that.major && minor == that.minor
        && (uuid != null ? uuid.equals(that.uuid) : that.uuid == null);
  }

  @Override public int hashCode() {
    int result = uuid != null ? uuid.hashCode() : 0;
    result = 31 * result + major;
    result = 31 * result + minor;
    return result;
  }
}
