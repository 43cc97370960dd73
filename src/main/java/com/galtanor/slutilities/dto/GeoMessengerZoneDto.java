/*
 * Holds a zone as public fields (id, name and a geometry whose concrete class depends on its type)
 * and turns it into a domain GeoMessengerZone. On read, the nested Converter has the deserializer
 * pick the geometry's concrete class from its "type" value, using the two static tag-to-class
 * pairs. toGeometryBase later reads the same type string again to decide which domain geometry to
 * build, and casts the geometry to match. createGeoMessengerZoneFromDTO joins that geometry with
 * the messages converted by GeoMessengerUtils.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonDeserializer;
import com.galtanor.obfuscated.JsonSerializer;
import com.galtanor.obfuscated.JsonSerializable;
import com.galtanor.obfuscated.TypeLocators;
import com.galtanor.slutilities.geomessenger.CircleGeometry;
import com.galtanor.slutilities.geomessenger.GeoMessengerGeometry;
import com.galtanor.slutilities.geomessenger.GeoMessengerMessage;
import com.galtanor.slutilities.geomessenger.GeoMessengerUtils;
import com.galtanor.slutilities.geomessenger.GeoMessengerZone;
import com.galtanor.slutilities.geomessenger.GeometryType;
import com.galtanor.slutilities.geomessenger.GeometryRectangle;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.SLCoordinate3D;

import java.util.List;

/**
 * DTO representing a GeoMessenger Zone.
 */
public class GeoMessengerZoneDto implements JsonSerializable {

  /**
   * Tag-to-class pairs shared by both read methods of the Converter, so single zones and lists
   * resolve "circle" and "rectangle" geometries the same way.
   */
  private static TypeLocators.Pair<GeometryCircleDto> circleTypeLocatorPair =
      new TypeLocators.Pair<GeometryCircleDto>("circle", GeometryCircleDto.class);

  private static TypeLocators.Pair<GeometryRectangleDto> rectangleTypeLocatorPair =
      new TypeLocators.Pair<GeometryRectangleDto>("rectangle", GeometryRectangleDto.class);

  public String id;
  public String name;
  public GeometryDto geometry;

  public GeoMessengerZoneDto() { }

  public GeoMessengerZoneDto(String id, String name, GeometryDto geometry) {
    this.id = id;
    this.name = name;
    this.geometry = geometry;
  }

  /**
   * Builds the domain zone from this DTO's id, name and geometry plus the given messages after
   * GeoMessengerUtils.toMessages converts them; a null from toGeometryBase is passed on to the
   * zone unchanged.
   */
  public GeoMessengerZone createGeoMessengerZoneFromDTO(List<GeoMessengerMessageDto> geoMessengerMessages) {
    GeoMessengerGeometry geoMessengerGeometry = toGeometryBase();

    final List<GeoMessengerMessage> messages =
        GeoMessengerUtils.toMessages(geoMessengerMessages);
    final GeoMessengerZone p = new GeoMessengerZone(
        id, name, geoMessengerGeometry, messages);
    return p;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GeoMessengerZoneDto that = (GeoMessengerZoneDto) o;

    // Each field is compared null-safely: two null ids count as equal, while a null and a non-null
    // id do not.
    if (id != null ? !id.equals(that.id) : that.id != null) return false;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    // Delegates to the geometry subclass's equals, which checks the exact class, so a circle and a
    // rectangle on the same floor are never equal.
    return geometry != null ? geometry.equals(that.geometry) : that.geometry == null;
  }

  @Override public int hashCode() {
    // Uses the 31-multiplier mix with null taken as 0; for example, with id and name null the
    // result is 31*(31*0+0)+g, which is just the geometry's hash g.
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (geometry != null ? geometry.hashCode() : 0);
    return result;
  }

  /**
   * Returns null when there is no geometry, or when its type string matches neither
   * GeometryType.CIRCLE nor GeometryType.RECTANGLE by name.
   */
  public GeoMessengerGeometry toGeometryBase() {
    if (geometry == null) {
      return null;
    }

    GeoMessengerGeometry p = null;

    // The comparison ignores case, so the lowercase "circle" tag used by the JSON locator matches
    // the constant name "CIRCLE"; the cast below requires the object's class to agree with its
    // type string, or it throws ClassCastException.
    if (GeometryType.CIRCLE.name().equalsIgnoreCase(geometry.type)) {
      GeometryCircleDto circleDto = (GeometryCircleDto) this.geometry;
      // The circle takes the zone id as its own id, and its centre keeps the DTO's floor number
      // wrapped in FloorNr.
      p =
          new CircleGeometry(this.id,
              new SLCoordinate3D(circleDto.latitude, circleDto.longitude, new FloorNr(circleDto.floorNr)),
              circleDto.radius);
    } else if (GeometryType.RECTANGLE.name().equalsIgnoreCase(geometry.type)) {
      GeometryRectangleDto rectangleDto = (GeometryRectangleDto) this.geometry;
      // All three corner coordinates take the same floorNr, so the built rectangle lies on one
      // floor.
      SLCoordinate3D base = new SLCoordinate3D(rectangleDto.baseLatitude, rectangleDto.baseLongitude, new FloorNr(rectangleDto.floorNr));
      SLCoordinate3D edge1 = new SLCoordinate3D(rectangleDto.edge1Latitude, rectangleDto.edge1Longitude, new FloorNr(rectangleDto.floorNr));
      SLCoordinate3D edge2 = new SLCoordinate3D(rectangleDto.edge2Latitude, rectangleDto.edge2Longitude, new FloorNr(rectangleDto.floorNr));

      p = new GeometryRectangle(this.id, base, edge1, edge2);
    }

    return p;
  }

  @Override public String toString() {
    return "GeoMessengerZoneDto{" +
        "id='" + id + '\'' +
        ", name='" + name + '\'' +
        ", geometry=" + geometry +
        '}';
  }

  /**
   * Both read methods register the same geometry locator, because the abstract GeometryDto cannot
   * itself be instantiated and needs a concrete subclass chosen per object.
   */
  public static class Converter extends JsonConverter<GeoMessengerZoneDto> {

    @Override public GeoMessengerZoneDto deserialize(String jsonString) {
      // root(null, ...) reads the zone from the top-level JSON object, so the locator path is just
      // "geometry".
      return new JsonDeserializer<GeoMessengerZoneDto>()
          .root(null, GeoMessengerZoneDto.class)
          .withLocator("geometry", TypeLocators.of("type", circleTypeLocatorPair, rectangleTypeLocatorPair))
          .parse(jsonString);
    }

    @Override public List<GeoMessengerZoneDto> deserializeList(String jsonString) {
      // Lists are read from a "values" key, so the locator path gets the same prefix to reach each
      // element's geometry.
      return new JsonDeserializer<List<GeoMessengerZoneDto>>()
          .root("values", GeoMessengerZoneDto.class)
          .withLocator("values.geometry", TypeLocators.of("type", circleTypeLocatorPair, rectangleTypeLocatorPair))
          .parse(jsonString);
    }

    @Override public String serialize(GeoMessengerZoneDto geoMessengerZoneDto) {
      // The "*.class" exclusion keeps a class property out of the JSON at any depth.
      return new JsonSerializer()
          .excluding("*.class")
          .toJson(geoMessengerZoneDto);
    }

    @Override public String serializeList(List<GeoMessengerZoneDto> geoMessengerZonesDtos) {
      return new JsonSerializer()
          .excluding("*.class")
          .toJson(geoMessengerZonesDtos);
    }
  }
}
