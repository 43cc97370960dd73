/*
 * Declares the OAuth2 login and refresh POSTs, each sending a map serialized as the request body
 * and answered with a LoginResponse.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.LoginResponse;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface AuthApi {
    @POST("oauth2/login")
    Observable<LoginResponse> login(@Body Map<String, Object> params);

    @POST("oauth2/refresh")
    Observable<LoginResponse> refreshTokenObservable(@Body Map<String, Object> params);

    /**
     * Same refresh path as above, exposed as a Call so it can be executed synchronously or
     * enqueued.
     */
    @POST("oauth2/refresh")
    Call<LoginResponse> refreshToken(@Body Map<String, Object> params);
}
