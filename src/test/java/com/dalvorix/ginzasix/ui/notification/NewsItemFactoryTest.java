/*
 * Tests NewsItemFactory on News objects built from a small JSON object. The cases cover the type a
 * tagged body yields, whether the body is VIP-only, which links it carries, and that bodies
 * without tags are rejected. Every case goes through the news helper, so only the body and the
 * couponId differ between cases.
 */
package com.dalvorix.ginzasix.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvorix.ginzasix.model.News;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a news body decides the entry's type, its VIP flag and its link.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsItemFactoryTest {

    /**
     * Builds the News through Gson from a JsonObject rather than through setters, so it gets the
     * fields that deserializing a reply would give. newsId is always N1, and a null body or
     * couponId is added as a JSON null.
     */
    private static News news(String body, String couponId) {
        JsonObject json = new JsonObject();
        json.addProperty("newsId", "N1");
        json.addProperty("body", body);
        json.addProperty("couponId", couponId);
        return new Gson().fromJson(json, News.class);
    }

    @Test
    public void typeComesFromTheTagOrTheContent() {
        // A couponId together with JP and EN text gives the ticket type. A body holding a Link
        // with a LinkUrl in each language gives webpage and keeps both URLs apart.
        assertEquals("ticket", NewsItemFactory.create(news("<JP>券</JP><EN>Ticket</EN>", "CP1")).getType());
        NewsItem page = NewsItemFactory.create(news(
                "<JP><Link><LinkUrl>http://a/ja</LinkUrl></Link></JP><EN><Link><LinkUrl>http://a/en</LinkUrl></Link></EN>", null));
        assertEquals("webpage", page.getType());
        assertEquals("http://a/ja", page.getBody().getLink().getJapaneseUrl());
        assertEquals("http://a/en", page.getBody().getLink().getEnglishUrl());
        // An explicit Type tag names the type itself. A body with only EN text, no coupon and no
        // link falls through to other.
        assertEquals("invitation", NewsItemFactory.create(news("<Type>invitation</Type><EN>Party</EN>", null)).getType());
        assertEquals("other", NewsItemFactory.create(news("<EN>Hours</EN>", null)).getType());
    }

    @Test
    public void vipOnlyAndUnreadableBodies() {
        assertTrue(NewsItemFactory.isVipOnly(news("<VipOnly>1</VipOnly><EN>Lounge</EN>", null)));
        assertFalse(NewsItemFactory.isVipOnly(news("<EN>Lounge</EN>", null)));
        // Text without tags yields no item at all, and a null body does not count as valid news.
        assertNull(NewsItemFactory.create(news("plain text", null)));
        assertFalse(NewsItemFactory.isValidNews(news(null, null)));
    }

    @Test
    public void emptyTextOfTheAppsLanguageFallsBackToTheOther() {
        // The EN part is empty, so getText falls back to the JP part's text instead of returning
        // an empty string.
        assertEquals("お知らせ", NewsItemFactory.create(news("<JP>お知らせ</JP><EN></EN>", null)).getBody().getText());
    }
}
