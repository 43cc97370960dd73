/*
 * Body for moving a beacon: two version ids, the beacon, its new location and a moveOnImage flag,
 * each bound to the JSON key of the same name. Its Converter resolves the beacon's concrete class
 * from its type key, in the same way as the install and remove bodies.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonDeserializer;
import com.galtanor.obfuscated.JsonField;
import com.galtanor.obfuscated.JsonSerializer;
import com.galtanor.obfuscated.JsonSerializable;

import java.util.List;

public class MoveBeaconDTO implements JsonSerializable {

  @JsonField("sliVersionId")
  public String sliVersionId;

  @JsonField("slnrVersionId")
  public String slnrVersionId;

  @JsonField("senionBeacon")
  public SenionBeaconDTO senionBeacon;

  @JsonField("location")
  public SLCoordinate3DDTO location;

  /**
   * Every new instance starts with true, since the field initializer runs in the implicit
   * constructor.
   */
  @JsonField("moveOnImage")
  public boolean moveOnImage = true;

  public static class Converter extends JsonConverter<MoveBeaconDTO> {

    @Override
    public MoveBeaconDTO deserialize(String jsonString) {
      // The beacon locator is attached at the root field name here, and under the "values." prefix
      // for lists.
      return new JsonDeserializer<MoveBeaconDTO>()
          .withLocator("senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType"))
          .parse(jsonString, MoveBeaconDTO.class);
    }

    @Override
    public List<MoveBeaconDTO> deserializeList(String jsonString) {
      return new JsonDeserializer<List<MoveBeaconDTO>>()
          .root("values", MoveBeaconDTO.class)
          .withLocator("values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType"))
          .parse(jsonString);
    }

    @Override
    public String serialize(MoveBeaconDTO object) {
      // Writes exclude any class property at any depth.
      return new JsonSerializer().excluding("*.class").toJson(object);
    }

    @Override
    public String serializeList(List<MoveBeaconDTO> objects) {
      return new JsonSerializer().excluding("*.class").toJson(objects);
    }
  }
}
