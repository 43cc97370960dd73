/*
 * Realm-stored, Gson-mapped wrapper for a single device UUID string, which only the one-argument
 * constructor sets.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class DeviceInfo extends RealmObject {

    @SerializedName("uuid")
    @Expose
    private String uuid;

    public DeviceInfo(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public DeviceInfo() {

    }

    public String getUuid() {
        return uuid;
    }


    @Override
    public String toString() {
        return "DeviceInfo{" +
                "uuid='" + uuid + "}";
    }
}
