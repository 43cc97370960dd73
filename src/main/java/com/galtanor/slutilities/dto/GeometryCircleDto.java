/*
 * Circle geometry given by a centre latitude/longitude and a radius, added to the type string and
 * floor number kept by GeometryDto, with equals and hashCode that include the parent's floor
 * number.
 */
package com.galtanor.slutilities.dto;

/**
 * DTO representing a circle geometry.
 */
public class GeometryCircleDto extends GeometryDto {

  public double latitude;
  public double longitude;
  public double radius;

  public GeometryCircleDto() { }

  public GeometryCircleDto(String type, int floorNr, double latitude, double longitude, double radius) {
    this.type = type;
    this.floorNr = floorNr;
    this.latitude = latitude;
    this.longitude = longitude;
    this.radius = radius;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // super.equals adds the floorNr check; Double.compare treats two NaNs as equal and 0.0 and
    // -0.0 as different, which agrees with the doubleToLongBits hashing below.
    if (!super.equals(o)) return false;

    GeometryCircleDto that = (GeometryCircleDto) o;

    if (Double.compare(that.latitude, latitude) != 0) return false;
    if (Double.compare(that.longitude, longitude) != 0) return false;
    return Double.compare(that.radius, radius) == 0;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    long temp;
    // Each double's 64-bit pattern is folded into an int by XOR-ing its upper and lower halves
    // before the 31-multiplier mix.
    temp = Double.doubleToLongBits(latitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(longitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(radius);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  /**
   * Prints only the circle's own fields; type and floorNr are left out.
   */
  @Override public String toString() {
    return "GeometryCircleDto{" +
        "latitude=" + latitude +
        ", longitude=" + longitude +
        ", radius=" + radius +
        '}';
  }
}
