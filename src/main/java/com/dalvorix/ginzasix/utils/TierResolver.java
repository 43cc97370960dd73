/*
 * Maps a rank code to a RankLevel by its ending: "30" gives DIAMOND and "20" PLATINUM, while null
 * or any other code, such as "A10" or "5", gives BRONZE.
 */
package com.dalvorix.ginzasix.utils;

import com.dalvorix.ginzasix.model.Member2;

public class TierResolver {
    public static Member2.RankLevel tierFromCode(String code) {
        if (code == null) { return Member2.RankLevel.BRONZE; }

        if (code.endsWith("30")) {
            return Member2.RankLevel.DIAMOND;
        } else if (code.endsWith("20")) {
            return Member2.RankLevel.PLATINUM;
        } else if (code.endsWith("10")) {
            return Member2.RankLevel.BRONZE;
        }

        return Member2.RankLevel.BRONZE;
    }
}
