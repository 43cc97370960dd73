/*
 * Keeps one shared Retrofit instance that init must build before sendLoginRequest runs. Every
 * request goes through BASIC logging and an interceptor that sets a JSON Content-Type, and cookies
 * are kept in memory between calls. String bodies and responses are sent as raw text, and other
 * types go through a lenient Gson that maps only fields marked with @Expose.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.model.ApiAuth;

import java.io.IOException;
import java.net.CookieManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceClient {
    /**
     * Null until init runs; isInitialized reports exactly this.
     */
    private static Retrofit retrofit;

    public static boolean isInitialized() {
        return retrofit != null;
    }

    public static void init(String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(loggingInterceptor);
        // Sets Content-Type on each outgoing request before passing it down the chain, replacing
        // any earlier value from the caller.
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                request.header("Content-Type", "application/json");
                return chain.proceed(request.build());
            }
        });
        // The CookieManager lives only in memory and belongs to this client. Cookies set by the
        // login response are sent on later calls, and calling init again starts with an empty
        // store.
        httpClientBuilder.cookieJar(new JavaNetCookieJar(new CookieManager()));

        OkHttpClient httpClient = httpClientBuilder.build();

        Gson getter;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.setLenient();
        getter = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        // Retrofit uses the first converter that accepts a type, so the scalars converter must
        // come first. That way a String response stays raw text instead of being parsed as JSON.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(getter));
        retrofitBuilder.client(httpClient);
        retrofit = retrofitBuilder.build();
    }

    /**
     * Calling this before init fails with a NullPointerException on retrofit. The call is queued
     * asynchronously and returns at once. A failure only prints its stack trace, and a response is
     * accepted without being read.
     */
    public static void sendLoginRequest(ApiAuth auth) {
        LoginApi service = retrofit.create(LoginApi.class);
        Call<String> call =  service.login(auth);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }
        });
    }
}
