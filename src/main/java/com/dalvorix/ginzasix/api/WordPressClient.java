/*
 * Reads shop posts through a Retrofit service kept in static fields, which is rebuilt whenever the
 * configured base URL changes. Callers fetch a page with getPosts, which yields raw JSON values,
 * and then turn that page into Shop objects with parsePosts.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.response.Shop;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the shop directory (a WordPress REST API). Shops are read page by page; a page past
 * the last one is an empty list.
 */
public class WordPressClient {
    /**
     * Shops per page; the WordPress REST API allows at most 100.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Used both by the Retrofit converter and by parsePosts, so raw pages and Shop objects are
     * read the same way.
     */
    private static final Gson gson = new Gson();
    private static ShopApi service;
    /**
     * Remembers the URL the current service was built for, so getService can detect a change.
     */
    private static String serviceBaseUrl;

    /**
     * One page of shop posts, pages counted from 1, as the raw JSON list. The request runs on the
     * io scheduler.
     */
    public static Observable<List> getPosts(int page) {
        // Example: page 3 asks for shops 201 to 300, and with 250 shops it returns 50 entries,
        // while page 4 comes back empty.
        return getService().getShops(PAGE_SIZE, page);
    }

    /**
     * Maps the raw JSON objects of a page to shops.
     */
    public static List<Shop> parsePosts(List posts) {
        List<Shop> shops = new ArrayList<>();
        for (Object post : posts) {
            // Untyped parsing leaves each entry as a generic map, and turning it back into a JSON
            // tree lets Gson bind it to Shop.
            JsonElement json = gson.toJsonTree(post);
            shops.add(gson.fromJson(json, Shop.class));
        }
        return shops;
    }

    /**
     * Built on first use, and again when the shop directory's base URL setting has changed.
     */
    private static synchronized ShopApi getService() {
        // Compares the setting on every call, so ServerUrls.shopApi must not be null. A change
        // builds a new service and client, while streams already created keep the old ones.
        if (service == null || !ServerUrls.shopApi.equals(serviceBaseUrl)) {
            serviceBaseUrl = ServerUrls.shopApi;
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(serviceBaseUrl);
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            // A plain client, without ApiClient's token interceptor, logger or authenticator.
            retrofitBuilder.client(new OkHttpClient());
            service = retrofitBuilder.build().create(ShopApi.class);
        }
        return service;
    }
}
