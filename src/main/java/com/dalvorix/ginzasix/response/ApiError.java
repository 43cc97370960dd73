/*
 * Carries an API error as a Throwable, so it can be thrown or handed to error callbacks. Status,
 * message and per-field errors are read from the response JSON, and the caller sets the HTTP code
 * afterwards.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.ErrorInfo;

public class ApiError extends Throwable {

  /**
   * A returnCode key, in any of its listed spellings, also fills status, so bodies with either key
   * name give the same value.
   */
  @Expose
  @SerializedName(value="status", alternate={"Status", "STATUS", "returnCode", "ReturnCode", "RETURNCODE"})
  private int status;

  @Expose
  @SerializedName(value="message", alternate={"Message", "MESSAGE"})
  private String message;

  @Expose
  @SerializedName(value="errors", alternate={"Errors", "ERRORS"})
  private ErrorInfo[] errors;

  /**
   * Marked transient, so Gson neither reads nor writes it; it holds 0 until setHttpError is
   * called.
   */
  private transient int httpError;

  public ErrorInfo[] getErrors() {
    return errors;
  }

  public int getHttpError() {
    return httpError;
  }

  @Override
  public String getMessage() {
    return message;
  }

  public int getStatus() {
    return status;
  }

  public void setHttpError(int httpError) {
    this.httpError = httpError;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  @Override
  public String toString() {
    return "APIError{" +
        "status=" + status +
        ", message='" + message + '\'' +
        ", errors=" + errors +
        ", httpError=" + httpError +
        '}';
  }
}
