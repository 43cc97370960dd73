/*
 * Declares member password change and reset POSTs. The id argument fills the {id} path segment,
 * the map becomes the JSON body, and both return a LoginResponse.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.LoginResponse;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PasswordApi {
    @POST("members/{id}/password")
    Observable<LoginResponse> changePassword(@Path("id") String id, @Body Map<String, Object> params);

    @POST("members/{id}/password/reset")
    Observable<LoginResponse> resetPassword(@Path("id") String id, @Body Map<String, Object> params);
}
