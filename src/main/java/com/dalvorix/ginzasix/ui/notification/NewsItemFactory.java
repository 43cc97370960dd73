package com.dalvorix.ginzasix.ui.notification;

import android.text.TextUtils;

import com.dalvorix.ginzasix.model.News;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads the JSON body of a news entry ({@link NewsBody}).
 */
public class NewsItemFactory {

    private static final Gson GSON = new Gson();

    /**
     * The list entry for a news, or null when its body cannot be read or names no type.
     */
    public static NewsItem create(News news) {
        NewsBody body = parseBody(news);
        return body != null ? new NewsItem(news, body) : null;
    }

    /**
     * False for a news whose body cannot be read; such entries are dropped from the list.
     */
    public static boolean isValidNews(News news) {
        return parseBody(news) != null;
    }

    /**
     * True for a news that only VIP members may see; an unreadable body is not VIP-only.
     */
    public static boolean isVipOnly(News news) {
        NewsBody body = parseBody(news);
        return body != null && body.isVipOnly();
    }

    private static NewsBody parseBody(News news) {
        if (news == null || TextUtils.isEmpty(news.getBody())) {
            return null;
        }
        try {
            NewsBody body = GSON.fromJson(news.getBody().trim(), NewsBody.class);
            return body != null && !TextUtils.isEmpty(body.getType()) ? body : null;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
