package com.dalvorix.ginzasix.api;

/**
 * Static client of the member API. Holds the access token sent with member requests.
 */
public class ApiClient {
    private static String accessToken;

    /**
     * Replaces the token sent with later requests.
     */
    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
