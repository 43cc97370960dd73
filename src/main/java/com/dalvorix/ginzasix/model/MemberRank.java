/*
 * Models a member's rank standing as read by Gson: aggregated sum, visits and points against the
 * thresholds for the next rank, plus codes and names of the next and highest ranks. fillDefaults
 * must run before getRemainingSum, because it replaces null Integer sums with 0 and settles
 * highRankCode; MemberRankResult.getMemberRank calls it on every access.
 */
package com.dalvorix.ginzasix.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberRank {

    @SerializedName("recordDate")
    @Expose
    private int recordDate;

    @SerializedName("aggregationPeriod")
    @Expose
    private int aggregationPeriod;

    @SerializedName("rankApplyStartTime")
    @Expose
    private int rankApplyStartTime;

    /**
     * Integer rather than int, so a missing or null JSON value stays null until fillDefaults turns
     * it into 0; thresholdSum works the same way.
     */
    @SerializedName("aggregateSum")
    @Expose
    private Integer aggregateSum;

    @SerializedName("aggregateCome")
    @Expose
    private int aggregateCome;

    @SerializedName("aggregatePoint")
    @Expose
    private int aggregatePoint;

    @SerializedName("nextRankCode")
    @Expose
    private String nextRankCode;

    @SerializedName("nextRankName")
    @Expose
    private String nextRankName;

    @SerializedName("highRankCode")
    @Expose
    private String highRankCode;

    @SerializedName("highRankName")
    @Expose
    private String highRankName;

    @SerializedName("thresholdSum")
    @Expose
    private Integer thresholdSum;

    @SerializedName("thresholdCome")
    @Expose
    private int thresholdCome;

    @SerializedName("thresholdPoint")
    @Expose
    private int thresholdPoint;

    public String getHighRankCode() {
        return highRankCode;
    }

    public String getNextRankCode() {
        return nextRankCode;
    }

    /**
     * Returns the sum still needed to reach the threshold, clamped at 0: threshold 100000 and
     * aggregate 30000 give 70000, while aggregate 120000 gives -20000, returned as 0. Unboxing
     * needs both sums non-null, which fillDefaults ensures.
     */
    public int getRemainingSum() {
        int sum = thresholdSum - aggregateSum;
        if (sum < 0) {
            return 0;
        }
        return sum;
    }

    void fillDefaults() {
        if (thresholdSum == null) {
            thresholdSum = 0;
        }
        if (aggregateSum == null) {
            aggregateSum = 0;
        }
        // This check runs before the empty check, so a nextRankCode ending in "30" overrides any
        // highRankCode the server sent. Repeated calls give the same result, which matters because
        // getMemberRank calls this each time.
        if (nextRankCode != null && nextRankCode.endsWith("30")) {
            highRankCode = "RNK00030";
        }
        // TextUtils.isEmpty treats null and "" alike, so either falls back to "RNK00020".
        if (TextUtils.isEmpty(highRankCode)) {
            highRankCode = "RNK00020";
        }
    }

    @Override
    public String toString() {
        return "MemberRank{" +
                "recordDate='" + recordDate + '\'' +
                ", aggregationPeriod='" + aggregationPeriod + '\'' +
                ", rankApplyStartTime='" + rankApplyStartTime + '\'' +
                ", aggregateSum='" + aggregateSum + '\'' +
                ", aggregateCome='" + aggregateCome + '\'' +
                ", aggregatePoint='" + aggregatePoint + '\'' +
                ", nextRankCode='" + nextRankCode + '\'' +
                ", nextRankName='" + nextRankName + '\'' +
                ", highRankCode='" + highRankCode + '\'' +
                ", highRankName='" + highRankName + '\'' +
                ", thresholdSum='" + thresholdSum + '\'' +
                ", thresholdCome='" + thresholdCome + '\'' +
                ", thresholdPoint='" + thresholdPoint + '\'' +
                '}';
    }
}
