/*
 * Reads a member rank result under the result key, with ApiError's status, message and errors
 * parsed from the same body.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.CommonInfo;
import com.dalvorix.ginzasix.model.MemberRankResult;

/**
 * Used to deserialize an API response.
 */
public class MemberRankResponse extends ApiError {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Expose
  @SerializedName("result")
  private MemberRankResult result;

  public MemberRankResult getResult() {
    return result;
  }

  @Override
  public String toString() {
    // Prints only commonInfo and the rank result; the inherited error fields do not appear.
    return "MemberRankResponse{" +
        "commonInfo=" + commonInfo +
        ", memberRankResult=" + result +
        '}';
  }
}
