package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.model.ApiAuth;

import java.io.IOException;
import java.net.CookieManager;

import l.b0;
import l.d0;
import l.u;
import l.v;
import l.y;

import o.r;
import o.s;

/**
 * Shared Retrofit instance. init must run before sendLoginRequest, otherwise retrofit is null.
 */
public class ServiceClient {
    private static s retrofit;

    public static boolean isInitialized() {
        return retrofit != null;
    }

    public static void init(String baseUrl) {
        l.i0.a loggingInterceptor = new l.i0.a();
        loggingInterceptor.d(l.i0.a.a_2.BASIC);

        y.b_2 httpClientBuilder = new y.b_2();
        httpClientBuilder.a(loggingInterceptor);
        // Forces a JSON content type on every request sent through this client, overriding any
        // per-call value.
        httpClientBuilder.a(new u() {
            @Override
            public d0 a(u.a chain) throws IOException {
                b0.a request = chain.g().h();
                request.d("Content-Type", "application/json");
                return chain.d(request.b());
            }
        });
        // A single in-memory CookieManager keeps session cookies between calls for this client's
        // lifetime. They are not persisted.
        httpClientBuilder.f(new v(new CookieManager()));

        y httpClient = httpClientBuilder.b();

        d.d.d.f_2 getter;
        d.d.d.g_2 gsonBuilder = new d.d.d.g_2();
        gsonBuilder.c();
        gsonBuilder.f();
        getter = gsonBuilder.b();

        s.b_2 retrofitBuilder = new s.b_2();
        retrofitBuilder.c(baseUrl);
        // Converter order matters because the first converter able to handle a type is used. This
        // one comes before the gson converter.
        retrofitBuilder.b(o.x.b.k_2.f());
        retrofitBuilder.b(o.x.a.a.f(getter));
        retrofitBuilder.g(httpClient);
        retrofit = retrofitBuilder.e();
    }

    /**
     * The login call is asynchronous and fire-and-forget. The response is discarded, and failures
     * are only printed.
     */
    public static void sendLoginRequest(ApiAuth auth) {
        LoginApi service = retrofit.b(LoginApi.class);
        o.b_2<String> call =  service.login(auth);
        call.H(new o.d_2<String>() {
            @Override
            public void b(o.b_2<String> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void a(o.b_2<String> call, r<String> response) {
            }
        });
    }
}
