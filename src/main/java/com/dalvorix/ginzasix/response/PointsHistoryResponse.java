/*
 * Reads a trade history reply. The result key holds a total trade count, a display count and the
 * trade entries as a RealmList, while ApiError supplies the error fields from the same body.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.CommonInfo;
import com.dalvorix.ginzasix.model.PointHistory;

import io.realm.RealmList;

/**
 * Used to deserialize an API response.
 */
public class PointsHistoryResponse extends ApiError {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Expose
  @SerializedName("result")
  private PointsHistoryResult result;

  public PointsHistoryResult getResult() {
    return result;
  }

  @Override
  public String toString() {
    return "PointsHistoryResponse{" +
        "commonInfo=" + commonInfo +
        ", result=" + result +
        "} " + super.toString();
  }

  /**
   * Inner class; only numberOfTrade and tradeList have getters, so the display count is not read
   * through this type.
   */
  public class PointsHistoryResult{

    @Expose
    @SerializedName("numberOfTrade")
    private int numberOfTrade;

    /**
     * The JSON key is spelled differently from the field name; the annotation, not the field name,
     * decides which key fills it.
     */
    @Expose
    @SerializedName("numberOfisplayTrade")
    private int numberOfDisplayTrade;

    @Expose
    @SerializedName("tradeList")
    private RealmList<PointHistory> tradeList;

    public int getNumberOfTrade(){
      return  numberOfTrade;
    }

    public RealmList<PointHistory> getTradeList(){
      return tradeList;
    }
  }
}
