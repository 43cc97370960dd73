/*
 * Realm-stored, Gson-mapped version record for one device type, holding the latest version, the
 * minimum required version and a store link as strings, read here only by toString.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AppVersion extends RealmObject {

    @SerializedName("deviceType")
    @Expose
    private String deviceType;
    @SerializedName("latestVersion")
    @Expose
    private String latestVersion;
    /**
     * Versions are kept as text with no parsing, so this class defines no ordering between them.
     */
    @SerializedName("minRequiredVersion")
    @Expose
    private String minRequiredVersion;
    @SerializedName("storeLink")
    @Expose
    private String storeLink;

    @Override
    public String toString() {
        return "Version{" +
                "deviceType='" + deviceType + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", minRequiredVersion='" + minRequiredVersion + '\'' +
                ", storeLink='" + storeLink + '\'' +
                '}';
    }
}
