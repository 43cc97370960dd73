/*
 * Reads only the common info block from a version reply; there is no getter, so toString is the
 * one place the shown code uses it.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.CommonInfo;

/**
 * Used to deserialize a version API response.
 */
public class VersionResponse {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Override
  public String toString() {
    return "VersionResponse{" +
        "commonInfo=" + commonInfo +
        '}';
  }
}
