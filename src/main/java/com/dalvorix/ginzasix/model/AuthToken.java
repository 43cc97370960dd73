/*
 * Holds the token set from an authentication response: access token, refresh token, an expiry Date
 * and a member id, all filled by Gson and storable in Realm. It has no setters, so values come in
 * through Gson or Realm.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Date;

public class AuthToken extends RealmObject {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;

    @SerializedName("expiry_date")
    @Expose
    private Date expiryDate;

    /**
     * The JSON key is "newMemberId", not "memberId", so a payload carrying only "memberId" leaves
     * this field null.
     */
    @SerializedName("newMemberId")
    @Expose
    private String memberId;

    public String getAccessToken() {
        return accessToken;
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
                ", memberId='" + memberId +
                '}';
    }
}
