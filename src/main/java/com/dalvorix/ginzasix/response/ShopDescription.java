package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.r0;

/**
 * Used to deserialize an API response.
 */
@SuppressWarnings("unused")
public class ShopDescription extends RealmObject implements r0 {

  /**
   * Capital F in the key. Gson matches names case-sensitively here, since no alternates are given.
   */
  @SerializedName("Floor")
  private String floor;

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
   * The public getters delegate to the interface methods. Keep the pairs matched: w1/T3 for
   * description1English, S/S1 for description1Japanese, n4/L for description2English, A0/S0 for
   * description2Japanese, P2/Y3 for locationId, I1/I for floor.
   */
  public String getDescription1English() {
    return w1();
  }

  public String getDescription1Japanese() {
    return S();
  }

  public String getDescription2English() {
    return n4();
  }

  public String getDescription2Japanese() {
    return A0();
  }

  public String getLocationId() {
    return P2();
  }

  /**
   * The only public setter; the other fields are written through their interface methods.
   */
  public void setDescription2Japanese(String description2Japanese) {
    S0(description2Japanese);
  }

  @Override
  public String A0() {
    return this.description2Japanese;
  }

  @Override
  public void I(String floor) {
    this.floor = floor;
  }

  @Override
  public String I1() {
    return this.floor;
  }

  @Override
  public void L(String description2English) {
    this.description2English = description2English;
  }

  @Override
  public String P2() {
    return this.locationId;
  }

  @Override
  public String S() {
    return this.description1Japanese;
  }

  @Override
  public void S0(String description2Japanese) {
    this.description2Japanese = description2Japanese;
  }

  @Override
  public void S1(String description1Japanese) {
    this.description1Japanese = description1Japanese;
  }

  @Override
  public void T3(String description1English) {
    this.description1English = description1English;
  }

  @Override
  public void Y3(String locationId) {
    this.locationId = locationId;
  }

  @Override
  public String n4() {
    return this.description2English;
  }

  @Override
  public String w1() {
    return this.description1English;
  }
}
