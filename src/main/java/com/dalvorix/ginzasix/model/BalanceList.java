/*
 * Realm-stored, Gson-mapped entry pairing a point balance with its expiry date, which stays the
 * raw JSON string.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BalanceList extends RealmObject {

    @SerializedName("expireDate")
    @Expose
    private String expireDate;
    /**
     * An int, so a missing JSON key leaves the balance at 0.
     */
    @SerializedName("balancePoint")
    @Expose
    private int balancePoint;

    public int getBalancePoint() {
        return balancePoint;
    }

    public String getExpireDate() {
        return expireDate;
    }

    @Override
    public String toString() {
        return "BalanceList{" +
                "expireDate='" + expireDate + '\'' +
                ", balancePoint=" + balancePoint +
                '}';
    }
}
