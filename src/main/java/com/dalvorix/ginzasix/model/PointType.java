package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm-backed point type. The field is reached only through the interface methods G1, N3, X0 and
 * j1.
 */
public class PointType extends RealmObject implements io.realm.c0 {
  @Expose
  @SerializedName("pointTypeCode")
  private int pointTypeCode;

  @Expose
  @SerializedName("pointTypeName")
  private String pointTypeName;

  @Override
  public int G1() {
    return this.pointTypeCode;
  }

  @Override
  public void N3(int layoutId) {
    this.pointTypeCode = layoutId;
  }

  @Override
  public void X0(String name) {
    this.pointTypeName = name;
  }

  @Override
  public String j1() {
    return this.pointTypeName;
  }
}
