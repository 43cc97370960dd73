/*
 * Declares one Retrofit GET that sends the postal code as the zipcode query parameter on the
 * search path.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.AddressResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit declaration for the postal-code lookup: the addresses of a 7-digit postal code.
 */
interface SearchService {
    @GET("search")
    Observable<AddressResponse> searchByZipcode(@Query("zipcode") String zipcode);
}
