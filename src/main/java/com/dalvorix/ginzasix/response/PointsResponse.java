/*
 * Reads a Points object from the result key, with the error fields inherited from ApiError.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.CommonInfo;
import com.dalvorix.ginzasix.model.Points;

/**
 * Used to deserialize an API response.
 */
public class PointsResponse extends ApiError {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Expose
  @SerializedName("result")
  private Points points;

  public Points getPoints() {
    return points;
  }

  @Override
  public String toString() {
    // Appends ApiError's toString, so the error fields print after points.
    return "PointsResponse{" +
        "commonInfo=" + commonInfo +
        ", points=" + points +
        "} " + super.toString();
  }
}
