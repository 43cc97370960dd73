/*
 * Reads an auth reply whose result object holds both the member and its OAuth token. Callers
 * unwrap it through getResult, then getMember or getOAuthInfo.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.CommonInfo;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.model.Token;

/**
 * Used to deserialize an auth API response.
 */
public class MemberAuthResponse {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Expose
  @SerializedName("result")
  private MemberAuthResult result;

  public MemberAuthResult getResult() {
    return result;
  }

  @Override
  public String toString() {
    // super.toString is Object's here, giving the class name and hash code.
    return "MemberResponse{" +
        "commonInfo=" + commonInfo +
        "result=" + result +
        "} " + super.toString();
  }


  /**
   * A non-static inner class that gives the result key its shape.
   */
  public class MemberAuthResult {
    @Expose
    @SerializedName("member")
    private Member2 member;

    @Expose
    @SerializedName("oAuthInfo")
    private Token oAuthInfo;

    public Member2 getMember() {
      return member;
    }

    public Token getOAuthInfo() {
      return oAuthInfo;
    }
  }
}
