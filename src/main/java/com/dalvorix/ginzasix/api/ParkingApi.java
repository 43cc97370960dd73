/*
 * Declares a GET of the parking path, answered as a FeatureSwitchResponse.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.FeatureSwitchResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

interface ParkingApi {
    @GET("parking")
    Observable<FeatureSwitchResponse> fetchParking();
}
