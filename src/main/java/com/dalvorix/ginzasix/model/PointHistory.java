/*
 * Realm-stored, Gson-mapped point transaction with an id, trade date and time as ints, a point
 * type, the point amount, proceeds as a long and the Shop involved; only point, proceeds, shop and
 * trade date have getters.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PointHistory extends RealmObject {

    @SerializedName("transactionId")
    @Expose
    private int transactionId;
    /**
     * Date and time arrive as JSON integers, not strings, and are not converted here.
     */
    @SerializedName("tradeDate")
    @Expose
    private int tradeDate;
    @SerializedName("tradeTime")
    @Expose
    private int tradeTime;
    @SerializedName("pointType")
    @Expose
    private PointType pointType;
    @SerializedName("point")
    @Expose
    private int point;
    @SerializedName("proceeds")
    @Expose
    private long proceeds;
    @SerializedName("shop")
    @Expose
    private Shop shop;

    public int getPoint() {
        return point;
    }

    public long getProceeds() {
        return proceeds;
    }

    public Shop getShop() {
        return shop;
    }

    public int getTradeDate() {
        return tradeDate;
    }
}
