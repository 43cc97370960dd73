package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm-backed holder for the session access token. The public getter and setter route through
 * realmGet$accessToken() and realmSet$accessToken() rather than the field.
 */
public class SessionInfo extends RealmObject {
  @Expose
  @SerializedName("accessToken")
  private String accessToken;

  public String getToken() {
    return realmGet$accessToken();
  }

  public void setToken(String accessToken) {
    realmSet$accessToken(accessToken);
  }

  @Override
  public String toString() {
    // Output includes the raw access token, so any log of this string exposes it.
    return "sessionInfo{" +
        "accessToken='" + realmGet$accessToken() + '\'' +
        "} " + super.toString();
  }

  public String realmGet$accessToken() {
    return this.accessToken;
  }

  public void realmSet$accessToken(String value) {
    this.accessToken = value;
  }
}
