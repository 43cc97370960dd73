/*
 * Body for removing a beacon, naming it by the beacon object and the two version ids, with no
 * location. Its Converter reads single objects and "values" lists, picking BeaconV1DTO or
 * BeaconV2DTO for the beacon by its type key.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonDeserializer;
import com.galtanor.obfuscated.JsonField;
import com.galtanor.obfuscated.JsonSerializer;
import com.galtanor.obfuscated.JsonSerializable;

import java.util.List;

public class RemoveBeaconDTO implements JsonSerializable {

  @JsonField("sliVersionId")
  public String sliVersionId;

  @JsonField("slnrVersionId")
  public String slnrVersionId;

  @JsonField("senionBeacon")
  public SenionBeaconDTO senionBeacon;

  public static class Converter extends JsonConverter<RemoveBeaconDTO> {

    @Override
    public RemoveBeaconDTO deserialize(String jsonString) {
      // The locator reads the type field inside the beacon object to pick its class.
      return new JsonDeserializer<RemoveBeaconDTO>()
          .withLocator("senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType"))
          .parse(jsonString, RemoveBeaconDTO.class);
    }

    @Override
    public List<RemoveBeaconDTO> deserializeList(String jsonString) {
      // The "values." prefix points the locator at each list element's beacon.
      return new JsonDeserializer<List<RemoveBeaconDTO>>()
          .root("values", RemoveBeaconDTO.class)
          .withLocator("values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType"))
          .parse(jsonString);
    }

    @Override
    public String serialize(RemoveBeaconDTO object) {
      // Any class property is excluded from the written JSON.
      return new JsonSerializer().excluding("*.class").toJson(object);
    }

    @Override
    public String serializeList(List<RemoveBeaconDTO> objects) {
      return new JsonSerializer().excluding("*.class").toJson(objects);
    }
  }
}
