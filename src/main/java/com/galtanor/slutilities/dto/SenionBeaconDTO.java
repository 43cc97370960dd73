/*
 * Base beacon DTO carrying only its type, with an enum that names the two beacon versions and
 * builds the locator the JSON converters use to pick BeaconV1DTO or BeaconV2DTO.
 * convertRadioMeasurementToDto goes the other way, building a beacon DTO from a measurement record
 * and choosing the version from the record's sensor.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;
import com.galtanor.obfuscated.MeasurementRecord;
import com.galtanor.obfuscated.QuantityType;
import com.galtanor.obfuscated.RadioMapId;
import com.galtanor.obfuscated.TypeLocator;
import com.galtanor.obfuscated.SenionBeaconMeasurement;

public class SenionBeaconDTO {

  public enum SenionBeaconTypeEnumDTO {
    @JsonField("BEACON_V1")
    BEACON_V1("BEACON_V1"),
    @JsonField("BEACON_V2")
    BEACON_V2("BEACON_V2");

    /**
     * Text matched against the JSON type value and by parse; each constant currently passes its
     * own name.
     */
    private final String parsingName;

    SenionBeaconTypeEnumDTO(String parsingName) {
      this.parsingName = parsingName;
    }

    /**
     * Builds a fresh locator on each call that reads the given field and maps each constant's
     * parsingName to its DTO class; a value that matches neither has no registered class.
     */
    public static TypeLocator<String> getTypeLocator(String field) {
      TypeLocator<String> locator = new TypeLocator<>(field);
      locator.register(BEACON_V1.parsingName(), BeaconV1DTO.class);
      locator.register(BEACON_V2.parsingName(), BeaconV2DTO.class);
      return locator;
    }

    /**
     * Case-insensitive lookup, so "beacon_v2" gives BEACON_V2; null or unknown text matches
     * nothing and ends in an IllegalArgumentException with no message.
     */
    public static SenionBeaconTypeEnumDTO parse(String typeName) {
      for (SenionBeaconTypeEnumDTO type : values()) {
        if (type.parsingName().equalsIgnoreCase(typeName)) {
          return type;
        }
      }
      throw new IllegalArgumentException();
    }

    public String parsingName() {
      return parsingName;
    }
  }

  @JsonField("senionBeaconType")
  public SenionBeaconTypeEnumDTO senionBeaconType;

  /**
   * Returns null for any sensor other than the two handled here; the sensor is checked before
   * casting because only the first kind is cast to the measurement subtype that supplies a beacon
   * id.
   */
  public static SenionBeaconDTO convertRadioMeasurementToDto(MeasurementRecord measurementRecord) {
    if (measurementRecord.getSensor().equals(QuantityType.BLE_SENIONBEACON)) {
      SenionBeaconMeasurement senionBeaconMeasurement = (SenionBeaconMeasurement) measurementRecord;
      // The first sensor kind yields the version 2 DTO, which also carries the unit's beacon id;
      // uuid, minor and major come from the unit's radio map id.
      BeaconV2DTO beacon = new BeaconV2DTO();
      RadioMapId radioMapId = senionBeaconMeasurement.getUnit().getRadioMapId();
      beacon.senionBeaconId = senionBeaconMeasurement.getUnit().getSenionBeaconId();
      beacon.uuid = radioMapId.getUuid();
      beacon.minor = radioMapId.getMinor();
      beacon.major = radioMapId.getMajor();
      return beacon;
    } else if (measurementRecord.getSensor().equals(QuantityType.BLE_IBEACON)) {
      RadioMapId radioMapId = measurementRecord.getUnit().getRadioMapId();
      // The second kind yields the version 1 DTO with only uuid, minor and major.
      BeaconV1DTO beacon = new BeaconV1DTO();
      beacon.uuid = radioMapId.getUuid();
      beacon.minor = radioMapId.getMinor();
      beacon.major = radioMapId.getMajor();
      return beacon;
    }
    return null;
  }
}
