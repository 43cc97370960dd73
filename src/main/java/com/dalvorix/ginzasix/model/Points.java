/*
 * Stores a point balance count and its list of balance entries as a Realm object filled from JSON.
 * The public getter and toString read through the realmGet$ accessors rather than the fields.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Points extends RealmObject {

  @Expose
  @SerializedName("numberOfBalance")
  private int numberOfBalance;

  @Expose
  @SerializedName("balanceList")
  private RealmList<BalanceList> balanceList;

  /**
   * Returns whatever realmGet$balanceList yields, which is null when the JSON had no balanceList.
   */
  public RealmList<BalanceList> getBalanceList() {
    return realmGet$balanceList();
  }

  @Override
  public String toString() {
    // The superclass's string follows the closing brace.
    return "Points{" +
        "numberOfBalance=" + realmGet$numberOfBalance() +
        ", balanceList=" + realmGet$balanceList() +
        "} " + super.toString();
  }
    public RealmList realmGet$balanceList() {
        return this.balanceList;
    }

    public int realmGet$numberOfBalance() {
        return numberOfBalance;
    }

    public void realmSet$numberOfBalance(int layoutId) {
        this.numberOfBalance = layoutId;
    }

    public void realmSet$balanceList(RealmList value) {
        balanceList = value;
    }
}
