/*
 * Holds a shop's floor, location id and two descriptions, each in English and Japanese, as a Realm
 * object filled from JSON. Reads go through public getters backed by realmGet$ methods. floor has
 * no public getter, so realmGet$floor is the only way to read it.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Used to deserialize an API response.
 */
@SuppressWarnings("unused")
public class ShopDescription extends RealmObject {

  /**
   * The key is capitalized, and Gson matches names case-sensitively, so only a key spelled Floor
   * fills this field.
   */
  @SerializedName("Floor")
  private String floor;

  /**
   * Each description comes as a pair of keys with _english and _japanese suffixes, mapped to
   * camel-case fields.
   */
  @SerializedName("description1_english")
  private String description1English;

  @SerializedName("description1_japanese")
  private String description1Japanese;

  @SerializedName("description2_english")
  private String description2English;

  @SerializedName("description2_japanese")
  private String description2Japanese;

  @SerializedName("locationid")
  private String locationId;

  /**
   * The public getters delegate to the realmGet$ methods of their field.
   */
  public String getDescription1English() {
    return realmGet$description1English();
  }

  public String getDescription1Japanese() {
    return realmGet$description1Japanese();
  }

  public String getDescription2English() {
    return realmGet$description2English();
  }

  public String getDescription2Japanese() {
    return realmGet$description2Japanese();
  }

  public String getLocationId() {
    return realmGet$locationId();
  }

  /**
   * The only public setter; the other fields are written through their realmSet$ methods.
   */
  public void setDescription2Japanese(String description2Japanese) {
    realmSet$description2Japanese(description2Japanese);
  }

  public String realmGet$description2Japanese() {
    return this.description2Japanese;
  }

  public void realmSet$floor(String floor) {
    this.floor = floor;
  }

  /**
   * The only reader of floor, since no public getter exists for it.
   */
  public String realmGet$floor() {
    return this.floor;
  }

  public void realmSet$description2English(String description2English) {
    this.description2English = description2English;
  }

  public String realmGet$locationId() {
    return this.locationId;
  }

  public String realmGet$description1Japanese() {
    return this.description1Japanese;
  }

  public void realmSet$description2Japanese(String description2Japanese) {
    this.description2Japanese = description2Japanese;
  }

  public void realmSet$description1Japanese(String description1Japanese) {
    this.description1Japanese = description1Japanese;
  }

  public void realmSet$description1English(String description1English) {
    this.description1English = description1English;
  }

  public void realmSet$locationId(String locationId) {
    this.locationId = locationId;
  }

  public String realmGet$description2English() {
    return this.description2English;
  }

  public String realmGet$description1English() {
    return this.description1English;
  }
}
