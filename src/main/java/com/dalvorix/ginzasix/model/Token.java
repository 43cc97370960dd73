/*
 * Realm-stored, Gson-mapped record of an access token, refresh token, expiry date and member id,
 * which can only be read through getters once loaded.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Date;

public class Token extends RealmObject {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    /**
     * Held as a java.util.Date, so Gson parses expiry_date using whatever date format its Gson
     * instance is configured with.
     */
    @SerializedName("expiry_date")
    @Expose
    private Date expiryDate;
    /**
     * Uses the same JSON key, memberId, as Member.
     */
    @SerializedName("memberId")
    @Expose
    private String memberId;

    public String getAccessToken() {
        return accessToken;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String toString() {
        return "Token{" +
                "accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", memberId='" + memberId + '}';
    }
}
