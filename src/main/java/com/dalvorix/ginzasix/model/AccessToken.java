/*
 * Holds one access token, filled by Gson from the JSON key "access_token" and storable in Realm as
 * a RealmObject; setToken and getAccessToken write and read the same field.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AccessToken extends RealmObject {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "Token{" +
                "accessToken='" + accessToken + '\'' +
                '}';
    }
}
