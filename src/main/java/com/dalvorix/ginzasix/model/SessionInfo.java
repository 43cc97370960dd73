package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm-backed holder for the session access token. The public getter and setter route through a()
 * and b() rather than the field.
 */
public class SessionInfo extends RealmObject implements io.realm.a0 {
  @Expose
  @SerializedName("accessToken")
  private String accessToken;

  public String getAccessToken() {
    return a();
  }

  public void setAccessToken(String accessToken) {
    b(accessToken);
  }

  @Override
  public String toString() {
    // Output includes the raw access token, so any log of this string exposes it.
    return "sessionInfo{" +
        "accessToken='" + a() + '\'' +
        "} " + super.toString();
  }

  @Override
  public String a() {
    return this.accessToken;
  }

  @Override
  public void b(String value) {
    this.accessToken = value;
  }
}
