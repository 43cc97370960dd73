/*
 * Mutable, JSON-serializable counterpart of GeoMessengerMessage with the same three fields.
 * toGeoMessengerMessage builds a new immutable message on every call. equals and hashCode delegate
 * to that conversion, so both classes agree on what counts as the same message.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonSerializable;
import com.galtanor.slutilities.geomessenger.GeoMessengerMessage;

/**
 * DTO representing a message of a GeoMessenger zone.
 */
public class GeoMessengerMessageDto implements JsonSerializable {

  public String id;
  public String title;
  public String content;

  /**
   * Leaves all three fields null, to be filled in after construction.
   */
  public GeoMessengerMessageDto() { }

  public GeoMessengerMessageDto(String id, String title, String content) {
    this.id = id;
    this.title = title;
    this.content = content;
  }

  public GeoMessengerMessage toGeoMessengerMessage() {
    return new GeoMessengerMessage(id, title, content);
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    GeoMessengerMessageDto that = (GeoMessengerMessageDto) o;
    return toGeoMessengerMessage().equals(that.toGeoMessengerMessage());
  }

  @Override public int hashCode() {
    return toGeoMessengerMessage().hashCode();
  }
}
