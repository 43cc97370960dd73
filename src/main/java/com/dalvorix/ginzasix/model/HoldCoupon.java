/*
 * Describes a coupon the member holds, deserialized by Gson: its id, last use date as raw text,
 * hold and use counts and a passbox flag.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HoldCoupon {

    @SerializedName("couponId")
    @Expose
    private String couponId;

    @SerializedName("lastUseDate")
    @Expose
    private String lastUseDate;

    /**
     * The counts are primitive ints, so a response without these keys leaves them at 0 rather than
     * null.
     */
    @SerializedName("holdCount")
    @Expose
    private int holdCount;

    @SerializedName("useCount")
    @Expose
    private int useCount;

    @SerializedName("passbox")
    @Expose
    private boolean passbox;

    public String getCouponId() {
        return couponId;
    }

    public String getLastUseDate() {
        return lastUseDate;
    }

    public int getUseCount() {
        return useCount;
    }

    @Override
    public String toString() {
        // The trailing super.toString() appends Object's class-name-and-hash form, since the class
        // extends nothing else.
        return "holdCoupon{" +
                "couponId='" + couponId + '\'' +
                ", lastUseDate='" + lastUseDate + '\'' +
                ", holdCount='" + holdCount + '\'' +
                ", useCount='" + useCount + '\'' +
                ", passbox='" + passbox + '\'' +
                "} " + super.toString();
    }
}
