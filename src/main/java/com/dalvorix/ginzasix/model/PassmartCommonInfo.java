/*
 * Holds a list of code strings and a processing date string from a common info response.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassmartCommonInfo {

    /**
     * Stays null when the response lacks "codeList", so callers of getCodes must handle null.
     */
    @SerializedName("codeList")
    @Expose
    private List<String> codeList = null;

    @SerializedName("processingDate")
    @Expose
    private String processingDate;

    public List<String> getCodes() {
        return codeList;
    }

    public String getProcessingDate() {
        return processingDate;
    }

    @Override
    public String toString() {
        // super.toString() appends Object's class name and hash.
        return "PassmartCommonInfo{" +
                "codeList=" + codeList +
                ", processingDate=" + processingDate +
                "} " + super.toString();
    }
}
