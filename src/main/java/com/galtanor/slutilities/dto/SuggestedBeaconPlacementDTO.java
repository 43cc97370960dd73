/*
 * Suggested beacon placement as read from and written to JSON: its id, a server update time held
 * as a long, and a location. Its Converter needs no type locator because no field has subclasses
 * to choose between; lists are read from a "values" key.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonDeserializer;
import com.galtanor.obfuscated.JsonField;
import com.galtanor.obfuscated.JsonSerializer;

import java.util.List;

public class SuggestedBeaconPlacementDTO {

  @JsonField("suggestedPlacementId")
  public String suggestedPlacementId;

  @JsonField("serverUpdateTime")
  public long serverUpdateTime;

  @JsonField("location")
  public SLCoordinate3DDTO location;

  public static class Converter extends JsonConverter<SuggestedBeaconPlacementDTO> {

    @Override
    public SuggestedBeaconPlacementDTO deserialize(String jsonString) {
      // The root object is parsed directly into this class, with no path or locator.
      return new JsonDeserializer<SuggestedBeaconPlacementDTO>()
          .parse(jsonString, SuggestedBeaconPlacementDTO.class);
    }

    @Override
    public List<SuggestedBeaconPlacementDTO> deserializeList(String jsonString) {
      // Lists are read from the "values" array of the root object.
      return new JsonDeserializer<List<SuggestedBeaconPlacementDTO>>()
          .root("values", SuggestedBeaconPlacementDTO.class)
          .parse(jsonString);
    }

    @Override
    public String serialize(SuggestedBeaconPlacementDTO object) {
      // Both writes drop any class property from the output.
      return new JsonSerializer().excluding("*.class").toJson(object);
    }

    @Override
    public String serializeList(List<SuggestedBeaconPlacementDTO> objects) {
      return new JsonSerializer().excluding("*.class").toJson(objects);
    }
  }
}
