/*
 * Wraps the "rank" object of a response and hands it out with defaults already applied.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberRankResult {

    @SerializedName("rank")
    @Expose
    private MemberRank memberRank;

    public MemberRank getMemberRank() {

        // fillDefaults runs on each call; a missing "rank" key returns null without it.
        if (memberRank != null) {
            memberRank.fillDefaults();
        }
        return memberRank;
    }

    @Override
    public String toString() {
        return "MemberRankResult{" +
                "memberRank=" + memberRank +
                '}';
    }
}
