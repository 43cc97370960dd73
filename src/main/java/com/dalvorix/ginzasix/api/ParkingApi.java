package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.FeatureSwitchResponse;

import g.c.o_2;

/**
 * Retrofit declaration for the parking endpoint, which returns a FeatureSwitchResponse.
 */
interface ParkingApi {
    @o.y.f_2("parking")
    o_2<FeatureSwitchResponse> fetchParking();
}
