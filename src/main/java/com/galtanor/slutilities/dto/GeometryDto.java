/*
 * Abstract base for geometry DTOs, holding the type string that the locator and toGeometryBase
 * dispatch on, plus a floor number; equality here needs the same runtime class and floorNr.
 */
package com.galtanor.slutilities.dto;

/**
 * DTO representing a geometry.
 */
public abstract class GeometryDto {

  public String type;
  public int floorNr;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GeometryDto that = (GeometryDto) o;

    return floorNr == that.floorNr;
  }

  @Override public int hashCode() {
    return floorNr;
  }
}
