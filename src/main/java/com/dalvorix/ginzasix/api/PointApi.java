/*
 * Declares point endpoints for one member id: the balance is a plain GET, while the history is a
 * POST whose map body carries the query parameters.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.PointsHistoryResponse;
import com.dalvorix.ginzasix.response.PointsResponse;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface PointApi {
    @GET("point/{id}/balance")
    Observable<PointsResponse> getPointBalance(@Path("id") String id);

    @POST("point/{id}/history")
    Observable<PointsHistoryResponse> getPointHistory(@Path("id") String id, @Body Map<String, Object> params);
}
