/*
 * Gson-mapped record of one coupon use, holding the coupon id, use date, store id, use type id and
 * serial code as strings; with no getters, its data is visible outside reflection only through
 * toString.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponUseHistory {

    @SerializedName("couponId")
    @Expose
    private String couponId;
    @SerializedName("usedDate")
    @Expose
    private String usedDate;
    @SerializedName("storeId")
    @Expose
    private String storeId;
    @SerializedName("couponUseTypeId")
    @Expose
    private String couponUseTypeId;
    @SerializedName("serialCode")
    @Expose
    private String serialCode;

    @Override
    public String toString() {
        // Ends with Object.toString, the class name and hash code.
        return "couponUseHistory{" +
                "couponId='" + couponId + '\'' +
                ", usedDate='" + usedDate + '\'' +
                ", storeId='" + storeId + '\'' +
                ", couponUseTypeId='" + couponUseTypeId + '\'' +
                ", serialCode='" + serialCode + '\'' +
                '}' + " " + super.toString();
    }
}
