package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-backed point balance summary. numberOfBalance comes from the server and is not checked
 * against the size of balanceList.
 */
public class Points extends RealmObject implements io.realm.e0 {

  @Expose
  @SerializedName("numberOfBalance")
  private int numberOfBalance;

  @Expose
  @SerializedName("balanceList")
  private RealmList<BalanceList> balanceList;

  /**
   * Returns the managed list itself, not a copy. It can be null if the response omitted
   * balanceList.
   */
  public RealmList<BalanceList> getBalanceList() {
    return C3();
  }

  @Override
  public String toString() {
    return "Points{" +
        "numberOfBalance=" + K2() +
        ", balanceList=" + C3() +
        "} " + super.toString();
  }
    @Override
    public RealmList C3() {
        return this.balanceList;
    }

    @Override
    public int K2() {
        return numberOfBalance;
    }

    @Override
    public void n1(int layoutId) {
        this.numberOfBalance = layoutId;
    }

    @Override
    public void w0(RealmList value) {
        balanceList = value;
    }
}
