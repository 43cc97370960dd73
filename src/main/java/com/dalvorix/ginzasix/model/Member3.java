/*
 * Holds member profile values under the JSON names in the annotations, filled through setters. The
 * shown code has no getters, so the values leave the object by Gson reading the fields. Unset
 * Strings stay null and the two int flags stay 0.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Member3 {
  @Expose @SerializedName("memberName")
  private String memberName;

  @Expose
  @SerializedName("memberId")
  private String memberId;

  @Expose @SerializedName("mobilePhone")
  private String mobilePhone;

  @Expose @SerializedName("pcAddress")
  private String pcAddress;

  @Expose @SerializedName("vipFlag")
  private int vipFlag;

  @Expose @SerializedName("languageFlag")
  private int  languageFlag;

  /**
   * Kept as a String, so it carries whatever format the caller sets; nothing here parses it.
   */
  @Expose @SerializedName("birthday")
  private String birthday;

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setLanguageFlag(int languageFlag) {
    this.languageFlag = languageFlag;
  }

  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }

  public void setMemberName(String memberName) {
    this.memberName = memberName;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  public void setPcAddress(String pcAddress) {
    this.pcAddress = pcAddress;
  }

  public void setVipFlag(int vipFlag) {
    this.vipFlag = vipFlag;
  }
}
