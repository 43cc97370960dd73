/*
 * Reads the common info block and an AuthToken from the result key. Unlike LoginResponse, the
 * token type is AuthToken; there are no error fields.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.AuthToken;
import com.dalvorix.ginzasix.model.CommonInfo;

/**
 * Used to deserialize an API response.
 */
public class OAuthLoginResponse {
  @Expose
  @SerializedName("commonInfo")
  private CommonInfo commonInfo;

  @Expose
  @SerializedName("result")
  private AuthToken result;

  public AuthToken getResult() {
    return result;
  }

  @Override
  public String toString() {
    // Ends with Object's default string, since the class has no superclass of its own.
    return "LoginResponse{" +
        "commonInfo=" + commonInfo +
        ", token=" + result +
        "} " + super.toString();
  }
}
