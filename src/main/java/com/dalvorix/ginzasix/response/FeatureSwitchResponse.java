/*
 * Reads a common info block and a list of parking statuses from the result key. Extending ApiError
 * lets the same object also carry status, message and errors from that body.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.CommonInfo;
import com.dalvorix.ginzasix.model.ParkingStatus;

import java.util.List;

public class FeatureSwitchResponse extends ApiError {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Expose
  @SerializedName("result")
  private List<ParkingStatus> result;

  public List<ParkingStatus> getResult() {
    return result;
  }

  @Override
  public String toString() {
    return "FeatureSwitchResponse{" +
        "commonInfo=" + commonInfo +
        ", result=" + result +
        "} " + super.toString();
  }
}
