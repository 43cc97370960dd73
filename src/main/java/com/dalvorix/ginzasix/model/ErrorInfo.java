/*
 * Carries one error entry from a JSON response, the parameter it concerns and a reason, with only
 * the parameter exposed through a getter.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorInfo {

    @SerializedName("errorParameter")
    @Expose
    private String errorParameter;

    @SerializedName("reason")
    @Expose
    private String reason;

    public String getErrorParameter() {
        return errorParameter;
    }
}
