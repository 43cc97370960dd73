package com.dalvorix.ginzasix.ui.notification;

import com.dalvorix.ginzasix.utils.AppUtils;
import com.google.gson.annotations.SerializedName;

/**
 * The body of a news entry of the content platform, which is a JSON object:
 * <pre>
 * {"type": "other" | "ticket" | "invitation" | "webpage",
 *  "vipOnly": false,
 *  "couponId": "CP0001",
 *  "text": {"jp": "...", "en": "..."},
 *  "link": {"jp": "https://...", "en": "https://..."}}
 * </pre>
 * Only "type" is required; a ticket names its coupon, a web page its link.
 */
public class NewsBody {

    @SerializedName("type")
    private String type;

    @SerializedName("vipOnly")
    private boolean vipOnly;

    @SerializedName("couponId")
    private String couponId;

    @SerializedName("text")
    private LocalizedText text;

    @SerializedName("link")
    private LinkInfo link;

    public String getType() {
        return type;
    }

    public boolean isVipOnly() {
        return vipOnly;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * The text in the app's language; an empty string when the body has none.
     */
    public String getText() {
        if (text == null) {
            return "";
        }
        String value = AppUtils.isJapaneseLocale() ? text.japanese : text.english;
        return value != null ? value : "";
    }

    /**
     * The page a "webpage" entry opens; null when the body names none.
     */
    public LinkInfo getLink() {
        return link;
    }

    /**
     * The Japanese and English URLs of the page a news entry links to.
     */
    public static class LinkInfo {

        @SerializedName("jp")
        private String japaneseUrl;

        @SerializedName("en")
        private String englishUrl;

        public String getJapaneseUrl() {
            return japaneseUrl;
        }

        public String getEnglishUrl() {
            return englishUrl;
        }
    }

    private static class LocalizedText {

        @SerializedName("jp")
        private String japanese;

        @SerializedName("en")
        private String english;
    }
}
