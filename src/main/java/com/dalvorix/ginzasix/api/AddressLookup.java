package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.AddressResponse;

import g.c.o_2;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import l.y;

import o.s;

/**
 * Builds a new HTTP client and Retrofit instance on every lookup, with nothing cached between
 * calls.
 */
public class AddressLookup {
    public static o_2<AddressResponse> lookupAddress(String query) {
        SearchService service;

        y.b_2 httpClientBuilder = new y.b_2();
        // Uses a 30-second timeout for slow postal-code responses.
        httpClientBuilder.e(30L, TimeUnit.SECONDS);
        y httpClient = httpClientBuilder.b();

        d.d.d.f_2 getter;
        d.d.d.g_2 gsonBuilder = new d.d.d.g_2();
        gsonBuilder.c();
        gsonBuilder.f();
        getter = gsonBuilder.b();

        s.b_2 retrofitBuilder = new s.b_2();
        retrofitBuilder.c("http://zipcloud.ibsnet.co.jp/api/");
        // The call adapter subscribes on the io scheduler, so callers need not choose a thread for
        // the request.
        retrofitBuilder.a(d.e.a.a.a.g_2.d(Schedulers.io()));
        retrofitBuilder.b(o.x.a.a.f(getter));
        retrofitBuilder.g(httpClient);
        service = retrofitBuilder.e().b(SearchService.class);

        // The query is passed straight through as the postal code.
        return service.searchByZipcode(query);
    }
}
