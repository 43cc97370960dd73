/*
 * Pairs the common info block with a token from the result key; only the token has a getter.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.CommonInfo;
import com.dalvorix.ginzasix.model.Token;

/**
 * Used to deserialize an API response.
 */
public class LoginResponse {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Expose
  @SerializedName("result")
  private Token result;

  public Token getResult() {
    return result;
  }

  @Override
  public String toString() {
    // super.toString is Object's, so this ends with the class name and hash code.
    return "LoginResponse{" +
        "commonInfo=" + commonInfo +
        ", token=" + result +
        "} " + super.toString();
  }
}
