package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.LoginResponse;

import java.util.Map;

import o.y.o_2;

/**
 * Retrofit declarations for the OAuth2 login and token refresh endpoints.
 */
interface AuthApi {
    @o_2("oauth2/login")
    g.c.o_2<LoginResponse> login(@o.y.a Map<String, Object> params);

    /**
     * Same refresh endpoint as refreshToken, returned as a stream instead of a call.
     */
    @o_2("oauth2/refresh")
    g.c.o_2<LoginResponse> refreshTokenObservable(@o.y.a Map<String, Object> params);

    /**
     * Returns a call, so the refresh can run synchronously where a stream does not fit.
     */
    @o_2("oauth2/refresh")
    o.b_2<LoginResponse> refreshToken(@o.y.a Map<String, Object> params);
}
