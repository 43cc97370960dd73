/*
 * Reads member details from the result key into member, exposed through getMember, alongside the
 * error fields inherited from ApiError.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.CommonInfo;
import com.dalvorix.ginzasix.model.Member2;

/**
 * Used to deserialize an API response.
 */
public class MemberResponse extends ApiError {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Expose
  @SerializedName("result")
  private Member2 member;

  public Member2 getMember() {
    return member;
  }

  @Override
  public String toString() {
    // Appends ApiError's toString, so status, message, errors and httpError print too.
    return "MemberResponse{" +
        "commonInfo=" + commonInfo +
        ", member=" + member +
        "} " + super.toString();
  }
}
