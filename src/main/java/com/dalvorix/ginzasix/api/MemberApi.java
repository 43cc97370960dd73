/*
 * Declares the member endpoints as Retrofit methods with paths relative to the base URL given to
 * ApiClient.init. ApiClient builds them with an io-scheduler Rx adapter and a Gson converter
 * limited to @Expose fields, and wraps each call with token and session handling.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.response.MemberAuthResponse;
import com.dalvorix.ginzasix.response.MemberRankResponse;
import com.dalvorix.ginzasix.response.MemberResponse;
import com.dalvorix.ginzasix.response.OAuthLoginResponse;
import com.dalvorix.ginzasix.response.VersionResponse;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit declarations for the member records: registration, profile, card verification, rank,
 * linking a second member ID and the merge re-login.
 */
interface MemberApi {
    /**
     * The body is a free map, so its field names are whatever the caller puts in.
     */
    @POST("members")
    Observable<LoginResponse> registerMember(@Body Map<String, Object> member);

    @GET("members/{id}")
    Observable<MemberResponse> getMember(@Path("id") String id);

    /**
     * The update is a POST to the member's own path, with the Member2 body written by the Gson
     * converter.
     */
    @POST("members/{id}")
    Observable<VersionResponse> updateMember(@Path("id") String id, @Body Member2 member);

    /**
     * Checks a member ID against its birthday; with "login" set, the reply also carries a token
     * for that member.
     */
    @POST("members/{id}/verify")
    Observable<MemberAuthResponse> verifyMember(@Path("id") String id, @Body Map<String, Object> params);

    @GET("members/{id}/rank")
    Observable<MemberRankResponse> getRank(@Path("id") String id);

    /**
     * {id} is the original member ID, while the new ID, the password and the member travel in the
     * body.
     */
    @POST("members/{id}/link")
    Observable<LoginResponse> linkMember(@Path("id") String id, @Body Map<String, Object> params);

    /**
     * Logs in with stored credentials and answers with the member ID now in force, which differs
     * when the server has merged the member into another.
     */
    @POST("oauth2/merge")
    Observable<OAuthLoginResponse> mergeAccount(@Body Map<String, Object> credentials);
}
