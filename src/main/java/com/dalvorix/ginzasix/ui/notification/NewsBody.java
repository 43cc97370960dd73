/*
 * Immutable holder for one parsed news body, built only inside this package through its
 * package-private constructors. getText picks the text by the app's locale with a fallback, and
 * LinkInfo carries one URL per language for the caller to choose from in the same way.
 */
package com.dalvorix.ginzasix.ui.notification;

import com.dalvorix.ginzasix.utils.AppUtils;

/**
 * The parsed body of a news entry of the content platform (see {@link NewsItemFactory} for the
 * markup): its type, whether only VIP members may see it, the coupon a ticket entry opens, the
 * text in Japanese and English, and the page a web-page entry opens.
 */
public class NewsBody {

    private final String type;
    private final boolean vipOnly;
    private final String couponId;
    private final String japaneseText;
    private final String englishText;
    private final LinkInfo link;

    /**
     * All fields are final; null texts and a null link are allowed and handled by getText and by
     * the caller of getLink.
     */
    NewsBody(String type, boolean vipOnly, String couponId, String japaneseText, String englishText, LinkInfo link) {
        this.type = type;
        this.vipOnly = vipOnly;
        this.couponId = couponId;
        this.japaneseText = japaneseText;
        this.englishText = englishText;
        this.link = link;
    }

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
     * The text in the app's language, falling back to the other one; it may hold link and phone
     * markup for TextLinkifier.
     */
    public String getText() {
        // Example: in a Japanese locale with japaneseText "" and englishText "Hello", first is
        // empty, so "Hello" is returned.
        String first = AppUtils.isJapaneseLocale() ? japaneseText : englishText;
        String second = AppUtils.isJapaneseLocale() ? englishText : japaneseText;
        // Only a null or empty first text falls back; second is returned even when empty, and both
        // null give "", so callers never get null.
        return first != null && !first.isEmpty() ? first : second != null ? second : "";
    }

    /**
     * The page the entry links to; null when its text has no link.
     */
    public LinkInfo getLink() {
        return link;
    }

    /**
     * The Japanese and English URLs of the page a news entry links to; when only one text has a
     * link, both are that link.
     */
    public static class LinkInfo {

        private final String japaneseUrl;
        private final String englishUrl;

        /**
         * Package-private like NewsBody's constructor, so links are created only within this
         * package.
         */
        LinkInfo(String japaneseUrl, String englishUrl) {
            this.japaneseUrl = japaneseUrl;
            this.englishUrl = englishUrl;
        }

        public String getJapaneseUrl() {
            return japaneseUrl;
        }

        public String getEnglishUrl() {
            return englishUrl;
        }
    }
}
