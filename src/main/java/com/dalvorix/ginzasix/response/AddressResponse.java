/*
 * Parses an address lookup reply into a status, a message and an array of addresses, and hands
 * callers only the first address.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.Address;

/**
 * Encapsulate information related to an address.
 */

@SuppressWarnings("unused")
public class AddressResponse {

    /**
     * Gson accepts any of the listed spellings of the key when reading, so status and message
     * parse from each of the three forms.
     */
    @Expose
    @SerializedName(value = "status", alternate = {"Status", "STATUS"})
    private int status;

    @Expose
    @SerializedName(value = "message", alternate = {"Message", "MESSAGE"})
    private String message;

    @Expose
    @SerializedName("results")
    private Address[] results;

    /**
     * Yields null for a missing or empty results array; with three entries it returns index 0 and
     * the other two are not reachable through this class.
     */
    public Address getFirstResult() {
        return results == null || results.length == 0 ? null : results[0];
    }

    public int getStatus() { return status; }

    @Override
    public String toString() {
        return "AddressResponse{" +
                "status=" + status +
                "message=" + message +
                "results=" + results +
                "}";
    }
}
