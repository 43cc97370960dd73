/*
 * Position bound to JSON: latitude, longitude and an integer floor number.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;

public class SLCoordinate3DDTO {

  @JsonField("latitude")
  public double latitude;

  @JsonField("longitude")
  public double longitude;

  @JsonField("floorNr")
  public int floorNr;
}
