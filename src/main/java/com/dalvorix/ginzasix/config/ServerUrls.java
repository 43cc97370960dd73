/*
 * Holds the base URL of every backend as mutable static fields, which are filled when the class
 * loads and which any client can read. useServer rebuilds all ten fields together from one root. A
 * system property set for a single URL always wins over the value derived from the root, so only
 * the URLs without a property follow a new root. A String already copied out of a field keeps its
 * old value after a later useServer call.
 */
package com.dalvorix.ginzasix.config;

/**
 * Base URLs of the servers the app calls. Each is read from its system property when set, else
 * derived from the server root (property {@code ginzasix.serverUrl}, by default the stand-in server
 * on this machine). The app or a test may point them elsewhere with {@link #useServer(String)}
 * before the clients are initialised.
 */
public final class ServerUrls {

    /**
     * Used as the root only when the ginzasix.serverUrl property is unset; it already ends with a
     * slash.
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765/";

    /** Member API (login, members, points, parking); ends with "/". */
    public static String memberApi;
    /** Coupon/content platform, the "*.action" calls; ends with "/". */
    public static String platform;
    /** Client id the platform expects in the clientApiId header. */
    public static String platformClientApiId;
    /** Web login (G6Login.jsf); ends with "/". */
    public static String webLogin;
    /** Shop directory (WordPress REST root); ends with "/". */
    public static String shopApi;
    /** Postal-code lookup; ends with "/". */
    public static String postalCode;
    /** Image host of coupon and news images; image paths are appended to it. */
    public static String cdn;
    /** Web pages of the mall (information, VIP); page paths are appended to it. */
    public static String mallSite;
    /** Shop and restaurant listing pages; page paths are appended to it. */
    public static String shopSite;
    /** Restaurant reservation site; page paths are appended to it. */
    public static String reservationSite;

    static {
        // Runs once, when the class is first used, so the fields are filled before any code can
        // read them; a later useServer call overwrites them.
        useServer(System.getProperty("ginzasix.serverUrl", DEFAULT_SERVER_URL));
    }

    private ServerUrls() {
    }

    /**
     * Points every URL at the server whose root URL is given (for example a stand-in server
     * started on another port), unless its own system property is set.
     */
    public static void useServer(String serverUrl) {
        String root = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        memberApi = System.getProperty("ginzasix.memberApiUrl", root + "api/");
        platform = System.getProperty("ginzasix.platformUrl", root + "platform/");
        // Not derived from the root, so the same default id is used whichever server is chosen.
        platformClientApiId = System.getProperty("ginzasix.platformClientApiId", "ginzasix-app");
        webLogin = System.getProperty("ginzasix.webLoginUrl", root + "web/");
        shopApi = System.getProperty("ginzasix.shopApiUrl", root + "wp-json/wp/v2/");
        postalCode = System.getProperty("ginzasix.postalCodeUrl", root + "zipcloud/api/");
        cdn = System.getProperty("ginzasix.cdnUrl", root + "cdn");
        mallSite = System.getProperty("ginzasix.mallSiteUrl", root + "mall");
        shopSite = System.getProperty("ginzasix.shopSiteUrl", root + "shops");
        reservationSite = System.getProperty("ginzasix.reservationSiteUrl", root + "reservation");
    }
}
