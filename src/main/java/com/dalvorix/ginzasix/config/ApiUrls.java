/*
 * Holds a primary and an alternate value for both a URL and a link; each getter checks
 * AppUtils.isJapaneseLocale() on every call and returns the alternate value when it is true.
 */
package com.dalvorix.ginzasix.config;

import com.dalvorix.ginzasix.utils.AppUtils;

public class ApiUrls {
    private String alternateLink;
    private String url;
    private String link;
    private String alternateUrl;

    public ApiUrls() {
    }

    public String getUrl() {
        return AppUtils.isJapaneseLocale() ? alternateUrl : url;
    }

    public String getLink() {
        return AppUtils.isJapaneseLocale() ? alternateLink : link;
    }

    public ApiUrls(String url, String alternateUrl, String link, String alternateLink) {
        this.url = url;
        this.alternateUrl = alternateUrl;
        this.link = link;
        this.alternateLink = alternateLink;
    }
}
