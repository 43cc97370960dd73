/*
 * Realm-stored, Gson-mapped shop with a code and a name, where only the name can be read;
 * PointHistory refers to it.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Shop extends RealmObject {

    @SerializedName("shopCode")
    @Expose
    private String shopCode;
    
    @SerializedName("shopName")
    @Expose
    private String shopName;

    public String getShopName() {
        return shopName;
    }
}
