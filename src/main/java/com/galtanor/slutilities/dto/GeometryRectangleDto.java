/*
 * Rectangle geometry given by a base point and two edge points, each a latitude/longitude pair,
 * all sharing the single floorNr from GeometryDto; toGeometryBase builds a GeometryRectangle from
 * it.
 */
package com.galtanor.slutilities.dto;

public class GeometryRectangleDto extends GeometryDto {

  public double baseLatitude;
  public double baseLongitude;

  public double edge1Latitude;
  public double edge1Longitude;

  public double edge2Latitude;
  public double edge2Longitude;

  public GeometryRectangleDto() { }

  /**
   * Sets the inherited type as well; toGeometryBase builds a rectangle only when it equals
   * "RECTANGLE" ignoring case, and returns null for any other value.
   */
  public GeometryRectangleDto(String type,
                              int floorNr,
                              double baseLatitude,
                              double baseLongitude,
                              double edge1Latitude,
                              double edge1Longitude,
                              double edge2Latitude,
                              double edge2Longitude) {
    this.type = type;
    this.floorNr = floorNr;
    this.baseLatitude = baseLatitude;
    this.baseLongitude = baseLongitude;
    this.edge1Latitude = edge1Latitude;
    this.edge1Longitude = edge1Longitude;
    this.edge2Latitude = edge2Latitude;
    this.edge2Longitude = edge2Longitude;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // super.equals checks class and floorNr first, then the six coordinates are compared with
    // Double.compare, stopping at the first difference.
    if (!super.equals(o)) return false;

    GeometryRectangleDto that = (GeometryRectangleDto) o;

    if (Double.compare(that.baseLatitude, baseLatitude) != 0) return false;
    if (Double.compare(that.baseLongitude, baseLongitude) != 0) return false;
    if (Double.compare(that.edge1Latitude, edge1Latitude) != 0) return false;
    if (Double.compare(that.edge1Longitude, edge1Longitude) != 0) return false;
    if (Double.compare(that.edge2Latitude, edge2Latitude) != 0) return false;
    return Double.compare(that.edge2Longitude, edge2Longitude) == 0;
  }

  @Override public int hashCode() {
    // Starts from the parent's hash, which is floorNr, then mixes the six coordinates in the same
    // order as equals; with floorNr 1 and every coordinate 0.0 (bit pattern 0) the result is 31 to
    // the sixth power, 887503681.
    int result = super.hashCode();
    long temp;
    temp = Double.doubleToLongBits(baseLatitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(baseLongitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(edge1Latitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(edge1Longitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(edge2Latitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(edge2Longitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }
}
