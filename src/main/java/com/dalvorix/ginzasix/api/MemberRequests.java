/*
 * Sends member API calls as OkHttp POSTs through static state that init must fill before any
 * request method is subscribed. Each public request method first fills an ApiRequest, then wraps
 * it in an Observable. buildRequest turns that ApiRequest into an HTTP request with shared
 * headers, and adds the access token when one is known. The token is cached in a static field, set
 * either by setAccessToken or lazily from RealmManager on the first request that finds none.
 * Responses are parsed with a plain Gson into PassmartResponse.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.model.ApiRequest;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.storage.RealmManager;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class MemberRequests {
    /**
     * baseUrl, httpClient and gson are set only by init, and each request reads them at
     * subscription time.
     */
    private static String baseUrl;
    private static OkHttpClient httpClient;
    private static Gson gson;
    /**
     * These two header values are sent unchanged on every request, with or without a token.
     */
    private static String userAgent = "EXAMPLE MEMBER/1.0";
    private static String contentType = "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW";
    private static String clientApiId;
    /**
     * Null until setAccessToken is called or buildRequest loads it from stored session settings.
     */
    private static String accessToken;

    /**
     * After disposal, onError would be passed to RxJavaPlugins as an undeliverable error, so a
     * disposed emitter gets no signal and no stack trace is printed.
     */
    private static void handleError(Exception e, ObservableEmitter<PassmartResponse> emitter) {
        if (!emitter.isDisposed()) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Checks only the fields init creates; clientApiId and accessToken are not part of the check.
     */
    public static boolean isInitialized() {
        return baseUrl != null && httpClient != null && gson != null;
    }

    /**
     * May be called again; each call replaces the client and Gson used by later subscriptions.
     */
    public static void init(String baseUrl, String clientApiId) {
        MemberRequests.baseUrl = baseUrl;
        MemberRequests.clientApiId = clientApiId;

        // BASIC logging records the request line and the response status line with timing, not
        // headers or bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(loggingInterceptor);
        httpClient = httpClientBuilder.build();
        // Unlike the Expose-only Gson used elsewhere, this default Gson maps every field of
        // PassmartResponse.
        gson = new Gson();
    }

    /**
     * Combines baseUrl with the request's path and posts the body the ApiRequest builds. The
     * headers are chosen by whether a token is available and by the endpoint type.
     */
    private static Request buildRequest(final ApiRequest request) {
        RequestBody body = request.buildRequestBody();
        String endpoint = baseUrl + request.getPath();

        // The lookup runs only while no token is cached. Once a token is found, later requests
        // reuse it without reading RealmManager again. If no settings exist, the lookup is retried
        // on each request.
        if (accessToken == null && RealmManager.hasSettings()) {
            accessToken = RealmManager.getSessionInfo().getToken();
        }

        Request.Builder builder;

        // Member registration is sent without the access token
        if (accessToken != null && !request.getEndpoint().equals(ApiRequest.Endpoint.RegistEntryMember)) {
            builder = new Request.Builder();
            builder.url(endpoint);
            builder.post(body);
            builder.header("content-type", contentType);
            builder.header("user-agent", userAgent);
            builder.header("clientApiId", clientApiId);
            builder.header("accessToken", accessToken);

            return builder.build();
        } else {
            // This branch also covers every endpoint when no token could be found.
            builder = new Request.Builder();
            builder.url(endpoint);
            builder.post(body);
            builder.header("content-type", contentType);
            builder.header("user-agent", userAgent);
            builder.header("clientApiId", clientApiId);

            return builder.build();
        }
    }

    /**
     * Every method below follows the same pattern. The request is built when the stream is
     * subscribed to, the HTTP call runs on the subscribing thread, and the JSON body is parsed
     * into PassmartResponse. A non-null result is emitted and then completes the stream. If the
     * result is null, the stream signals an error.
     */
    public static Observable<PassmartResponse> registerMember(String deviceToken) {
        // The ApiRequest is built once, when the method is called. Each subscription then builds
        // and sends a new HTTP request from it, so subscribing twice posts twice.
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.RegistEntryMember);
        request.setDeviceToken(deviceToken);

        return Observable.create(new ObservableOnSubscribe<PassmartResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PassmartResponse> emitter) throws Exception {
                try {
                    Request httpRequest = buildRequest(request);
                    // execute() blocks and does not throw on HTTP error statuses, so an error page
                    // is still parsed. string() reads the whole body and closes it.
                    String json = httpClient.newCall(httpRequest).execute().body().string();
                    // Gson returns null for an empty body, which leads to the else branch.
                    // Malformed JSON throws instead and is caught below.
                    PassmartResponse result = gson.fromJson(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        handleError(new IllegalStateException("Empty response body"), emitter);
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    /**
     * Replaces the cached token for all later requests. Passing null makes the next request reload
     * it from RealmManager when settings exist.
     */
    public static void setAccessToken(String accessToken) {
        MemberRequests.accessToken = accessToken;
    }

    public static Observable<PassmartResponse> showMember() {
        // Sends no fields beyond what the endpoint itself puts into the body.
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.ShowMember);

        return Observable.create(new ObservableOnSubscribe<PassmartResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PassmartResponse> emitter) throws Exception {
                try {
                    Request httpRequest = buildRequest(request);
                    String json = httpClient.newCall(httpRequest).execute().body().string();
                    PassmartResponse result = gson.fromJson(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        handleError(new IllegalStateException("Empty response body"), emitter);
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    public static Observable<PassmartResponse> updateDevice(String deviceToken) {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.UpdateDevice);
        // The device token is captured now, so a later change to it needs a new call to this
        // method.
        request.setDeviceToken(deviceToken);

        return Observable.create(new ObservableOnSubscribe<PassmartResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PassmartResponse> emitter) throws Exception {
                try {
                    Request httpRequest = buildRequest(request);
                    String json = httpClient.newCall(httpRequest).execute().body().string();
                    PassmartResponse result = gson.fromJson(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        handleError(new IllegalStateException("Empty response body"), emitter);
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    public static Observable<PassmartResponse> updateMemberCardId(String shopId) {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.UpdateMemberCardId);
        // The shopId argument is stored as the request's member card id.
        request.setMemberCardId(shopId);

        return Observable.create(new ObservableOnSubscribe<PassmartResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PassmartResponse> emitter) throws Exception {
                try {
                    Request httpRequest = buildRequest(request);
                    String json = httpClient.newCall(httpRequest).execute().body().string();
                    PassmartResponse result = gson.fromJson(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        handleError(new IllegalStateException("Empty response body"), emitter);
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    public static Observable<PassmartResponse> updatePushReceiveSetting() {
        // Carries no settings of its own; whatever the body holds comes from the ApiRequest for
        // this endpoint.
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.UpdatePushReceiveSetting);

        return Observable.create(new ObservableOnSubscribe<PassmartResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PassmartResponse> emitter) throws Exception {
                try {
                    Request httpRequest = buildRequest(request);
                    String json = httpClient.newCall(httpRequest).execute().body().string();
                    PassmartResponse result = gson.fromJson(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        handleError(new IllegalStateException("Empty response body"), emitter);
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    public static Observable<PassmartResponse> useCoupon(String couponId, String lastUseDate, String transactionId) {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.UseCoupon);
        request.setLastUseDate(lastUseDate);
        request.setTransactionId(transactionId);
        // This path always reports the coupon as used online. The date, transaction id and coupon
        // id are passed through unchecked.
        request.setOfflineUsed(false);
        request.setCouponId(couponId);

        return Observable.create(new ObservableOnSubscribe<PassmartResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PassmartResponse> emitter) throws Exception {
                try {
                    Request httpRequest = buildRequest(request);
                    String json = httpClient.newCall(httpRequest).execute().body().string();
                    PassmartResponse result = gson.fromJson(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        handleError(new IllegalStateException("Empty response body"), emitter);
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    public static Observable<PassmartResponse> viewContents() {
        // Like showMember, the body holds only what the ApiRequest provides for this endpoint.
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.ViewContents);

        return Observable.create(new ObservableOnSubscribe<PassmartResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PassmartResponse> emitter) throws Exception {
                try {
                    Request httpRequest = buildRequest(request);
                    String json = httpClient.newCall(httpRequest).execute().body().string();
                    PassmartResponse result = gson.fromJson(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        handleError(new IllegalStateException("Empty response body"), emitter);
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }
}
