/*
 * Turns a News into a NewsItem by reading tagged fields out of its body with precompiled patterns.
 * Each public method runs parseBody again, so nothing is cached between calls. parseBody returns
 * null for a news without readable text, and create, isValidNews and isVipOnly all treat that as
 * an entry to leave out. The compiled patterns are the only shared state, and they never change.
 */
package com.dalvorix.ginzasix.ui.notification;

import android.text.TextUtils;

import com.dalvorix.ginzasix.model.News;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the body of a news entry. The body uses the platform's text markup: the Japanese text in
 * {@code <JP>...</JP>} and the English one in {@code <EN>...</EN>} (either may hold
 * {@code <Link><LinkText>..</LinkText><LinkUrl>..</LinkUrl></Link>} and {@code <Tel>..</Tel>}),
 * and optionally {@code <Type>other|ticket|invitation|webpage</Type>}, {@code <VipOnly>1</VipOnly>}
 * and {@code <CouponId>..</CouponId>}. Without a type tag, an entry with a coupon is a ticket, one
 * whose text links to a page is a web page, and any other is shown as a detail page ("other").
 */
public class NewsItemFactory {

    /**
     * Each pattern captures the text between one opening and one closing tag. The match is lazy,
     * so a body with two JP blocks yields only the first.
     */
    private static final Pattern JAPANESE = tagPattern("JP");
    private static final Pattern ENGLISH = tagPattern("EN");
    private static final Pattern TYPE = tagPattern("Type");
    private static final Pattern VIP_ONLY = tagPattern("VipOnly");
    private static final Pattern COUPON_ID = tagPattern("CouponId");
    private static final Pattern LINK_URL = tagPattern("LinkUrl");

    /**
     * The list entry for a news, or null when its body has no text.
     */
    public static NewsItem create(News news) {
        NewsBody body = parseBody(news);
        return body != null ? new NewsItem(news, body) : null;
    }

    /**
     * False for a news whose body has neither a Japanese nor an English text; such entries are
     * dropped from the list.
     */
    public static boolean isValidNews(News news) {
        return parseBody(news) != null;
    }

    /**
     * True for a news that only VIP members may see.
     */
    public static boolean isVipOnly(News news) {
        NewsBody body = parseBody(news);
        return body != null && body.isVipOnly();
    }

    private static NewsBody parseBody(News news) {
        // A null news and an empty body are handled like a body without text.
        if (news == null || TextUtils.isEmpty(news.getBody())) {
            return null;
        }
        String text = news.getBody();
        String japanese = find(JAPANESE, text);
        String english = find(ENGLISH, text);
        // An empty tag counts as missing, because find returns an empty string for an empty JP
        // tag. The entry is dropped only when both texts are empty or absent.
        if (TextUtils.isEmpty(japanese) && TextUtils.isEmpty(english)) {
            return null;
        }

        // The tag in the body wins and the news's own coupon ID is the fallback, so a body without
        // a CouponId tag still becomes a ticket when the news carries one.
        String couponId = find(COUPON_ID, text);
        if (TextUtils.isEmpty(couponId)) {
            couponId = news.getCouponId();
        }

        // Link URLs are searched only inside the two language texts, so a LinkUrl outside both JP
        // and EN is ignored.
        String japaneseUrl = japanese != null ? find(LINK_URL, japanese) : null;
        String englishUrl = english != null ? find(LINK_URL, english) : null;
        NewsBody.LinkInfo link = null;
        if (!TextUtils.isEmpty(japaneseUrl) || !TextUtils.isEmpty(englishUrl)) {
            // Each side falls back to the other: with only an English URL u, the link is (u, u).
            link = new NewsBody.LinkInfo(
                    !TextUtils.isEmpty(japaneseUrl) ? japaneseUrl : englishUrl,
                    !TextUtils.isEmpty(englishUrl) ? englishUrl : japaneseUrl);
        }

        String type = find(TYPE, text);
        if (TextUtils.isEmpty(type)) {
            // The order settles mixed cases: without a Type tag, a body with both a coupon and a
            // link becomes a ticket, and one with only a link becomes a web page.
            type = !TextUtils.isEmpty(couponId) ? "ticket" : link != null ? "webpage" : "other";
        }

        String vipOnly = find(VIP_ONLY, text);
        // Only 1 or true (in any case) count, so a missing tag, 0 or yes all leave the entry open
        // to everyone.
        boolean isVipOnly = "1".equals(vipOnly) || "true".equalsIgnoreCase(vipOnly);

        return new NewsBody(type.trim(), isVipOnly, couponId, japanese, english, link);
    }

    private static Pattern tagPattern(String tag) {
        // DOTALL lets the content span line breaks. The tag name goes into the regex unquoted, so
        // it must hold no regex metacharacters.
        return Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL);
    }

    private static String find(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        // Only the first match is used, trimmed, so a present but blank tag gives an empty string
        // rather than null.
        return matcher.find() ? matcher.group(1).trim() : null;
    }
}
