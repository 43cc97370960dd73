package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.model.ApiAuth;

import o.y.o_2;

/**
 * Posts ApiAuth as the body and receives the raw response as a String.
 */
public interface LoginApi {
    @o_2("G6Login.jsf")
    o.b_2<String> login(@o.y.a ApiAuth body);
}
