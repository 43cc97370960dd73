package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.LoginResponse;

import java.util.Map;

import o.y.o_2;
import o.y.s;

/**
 * Path id is substituted into the URL, and params become the request body.
 */
public interface PasswordApi {
    @o_2("members/{id}/password")
    g.c.o_2<LoginResponse> changePassword(@s("id") String id, @o.y.a Map<String, Object> params);

    /**
     * Reset shares the change endpoint's path and id, with a reset suffix.
     */
    @o_2("members/{id}/password/reset")
    g.c.o_2<LoginResponse> resetPassword(@s("id") String id, @o.y.a Map<String, Object> params);
}
