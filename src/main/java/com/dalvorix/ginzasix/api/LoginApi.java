/*
 * Declares a login POST whose response body is returned as a raw String.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.model.ApiAuth;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {
    @POST("G6Login.jsf")
    Call<String> login(@Body ApiAuth body);
}
