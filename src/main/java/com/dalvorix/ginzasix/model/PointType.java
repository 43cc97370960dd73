/*
 * Maps a point type's numeric code and display name from JSON into a Realm-stored object.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm-backed point type. The fields are reached only through the realmGet$ and realmSet$
 * methods.
 */
public class PointType extends RealmObject {
  /**
   * A primitive int, so a missing pointTypeCode key leaves 0 rather than null.
   */
  @Expose
  @SerializedName("pointTypeCode")
  private int pointTypeCode;

  @Expose
  @SerializedName("pointTypeName")
  private String pointTypeName;

  public int realmGet$pointTypeCode() {
    return this.pointTypeCode;
  }

  public void realmSet$pointTypeCode(int layoutId) {
    this.pointTypeCode = layoutId;
  }

  public void realmSet$pointTypeName(String name) {
    this.pointTypeName = name;
  }

  public String realmGet$pointTypeName() {
    return this.pointTypeName;
  }
}
