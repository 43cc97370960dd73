/*
 * Body for installing a beacon: two version ids, the beacon, a suggested placement id and a
 * location, each bound to the JSON key of the same name. Its Converter must choose the beacon's
 * concrete class from the beacon's type key, since SenionBeaconDTO itself carries only that type.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonDeserializer;
import com.galtanor.obfuscated.JsonField;
import com.galtanor.obfuscated.JsonSerializer;
import com.galtanor.obfuscated.JsonSerializable;

import java.util.List;

public class InstallBeaconDTO implements JsonSerializable {

  @JsonField("sliVersionId")
  public String sliVersionId;

  @JsonField("slnrVersionId")
  public String slnrVersionId;

  @JsonField("senionBeacon")
  public SenionBeaconDTO senionBeacon;

  @JsonField("suggestedPlacementId")
  public String suggestedPlacementId;

  @JsonField("location")
  public SLCoordinate3DDTO location;

  public static class Converter extends JsonConverter<InstallBeaconDTO> {

    @Override
    public InstallBeaconDTO deserialize(String jsonString) {
      // The enum's locator maps the type value to BeaconV1DTO or BeaconV2DTO; the object is the
      // JSON root here, so the path is just the field name.
      return new JsonDeserializer<InstallBeaconDTO>()
          .withLocator("senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType"))
          .parse(jsonString, InstallBeaconDTO.class);
    }

    @Override
    public List<InstallBeaconDTO> deserializeList(String jsonString) {
      // List elements sit under "values", so the locator path takes the same prefix.
      return new JsonDeserializer<List<InstallBeaconDTO>>()
          .root("values", InstallBeaconDTO.class)
          .withLocator("values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType"))
          .parse(jsonString);
    }

    @Override
    public String serialize(InstallBeaconDTO object) {
      // Both write methods drop any class property, leaving the annotated fields.
      return new JsonSerializer().excluding("*.class").toJson(object);
    }

    @Override
    public String serializeList(List<InstallBeaconDTO> objects) {
      return new JsonSerializer().excluding("*.class").toJson(objects);
    }
  }
}
