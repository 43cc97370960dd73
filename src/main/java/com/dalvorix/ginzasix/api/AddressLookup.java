/*
 * Builds a fresh Retrofit client for the postal-code server on every call and returns the zipcode
 * search as an Observable. Nothing is sent until the caller subscribes, and the call adapter runs
 * the request on the RxJava io scheduler.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.response.AddressResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressLookup {
    public static Observable<AddressResponse> lookupAddress(String query) {
        SearchService service;

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Only the connect phase is capped at 30 seconds; read and write use OkHttp's defaults.
        httpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        OkHttpClient httpClient = httpClientBuilder.build();

        Gson getter;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields marked with @Expose are mapped, and lenient parsing tolerates loosely formed
        // JSON.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.setLenient();
        getter = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ServerUrls.postalCode);
        // Binding the adapter to Schedulers.io() means callers get background execution without
        // adding subscribeOn themselves.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(getter));
        retrofitBuilder.client(httpClient);
        service = retrofitBuilder.build().create(SearchService.class);

        return service.searchByZipcode(query);
    }
}
