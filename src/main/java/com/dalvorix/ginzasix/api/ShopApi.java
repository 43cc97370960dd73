/*
 * Declares a paged GET of shops with per_page and page query parameters, returning an untyped
 * List.
 */
package com.dalvorix.ginzasix.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShopApi {
    @GET("shops")
    Observable<List> getShops(
        @Query("per_page") int perPage,
        @Query("page") int page
    );
}
