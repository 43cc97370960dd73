/*
 * Realm-stored, Gson-mapped response header with an integer return code and a nested AppVersion;
 * it exposes only toString, which prints the nested version through AppVersion's own toString.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class CommonInfo extends RealmObject {

    @SerializedName("returnCode")
    @Expose
    private int returnCode;
    @SerializedName("version")
    @Expose
    private AppVersion version;

    @Override
    public String toString() {
        return "CommonInfo{" +
                "returnCode=" + returnCode +
                ", version=" + version +
                "} " + super.toString();
    }
}
