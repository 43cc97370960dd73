package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.model.ApiRequest;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.storage.RealmManager;

import g.c.o_2;
import g.c.p_2;
import g.c.q;

import l.b0;
import l.c0;
import l.y;

/**
 * Static client for member endpoints. init must run before any request method is subscribed to, or
 * httpClient and gson are still null.
 */
public class MemberRequests {
    private static String baseUrl;
    private static y httpClient;
    private static d.d.d.f_2 gson;
    /**
     * Every request carries these fixed user-agent and multipart content-type headers.
     */
    private static String userAgent = "EXAMPLE MEMBER/1.0";
    private static String contentType = "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW";
    private static String clientApiId;
    /**
     * Cached after the first lookup in buildRequest. Later setAccessToken calls replace it, and
     * init leaves it untouched.
     */
    private static String accessToken;

    /**
     * Logs and forwards the error only when the emitter check returns false. Otherwise the
     * exception is dropped silently.
     */
    private static void handleError(Exception e, p_2<PassmartResponse> emitter) {
        if (!emitter.i()) {
            e.printStackTrace();
            emitter.a(e);
        }
    }

    /**
     * True only after init has run, since init sets all three fields together.
     */
    public static boolean isInitialized() {
        return baseUrl != null && httpClient != null && gson != null;
    }

    /**
     * Calling init again replaces the HTTP client and gson. The cached access token stays.
     */
    public static void init(String baseUrl, String clientApiId) {
        MemberRequests.baseUrl = baseUrl;
        MemberRequests.clientApiId = clientApiId;

        l.i0.a loggingInterceptor = new l.i0.a();
        // BASIC logging records the request line and response status, not the headers or bodies.
        loggingInterceptor.d(l.i0.a.a_2.BASIC);
        y.b_2 httpClientBuilder = new y.b_2();
        httpClientBuilder.a(loggingInterceptor);
        httpClient = httpClientBuilder.b();
        gson = new d.d.d.f_2();
    }

    /**
     * Builds a POST request to baseUrl plus the request's path, with the shared headers.
     */
    private static b0 buildRequest(final ApiRequest request) {
        c0 body = request.buildRequestBody();
        String endpoint = baseUrl + request.getPath();

        // The token is read from stored settings only while none is cached. Once set, a token
        // saved later in settings is ignored until setAccessToken is called.
        if (accessToken == null && RealmManager.hasSettings()) {
            accessToken = RealmManager.getSettings().getAccessToken();
        }

        b0.a builder;

        // Member registration is sent without the access token
        if (accessToken != null && !request.getEndpoint().equals(ApiRequest.Endpoint.RegistEntryMember)) {
            builder = new b0.a();
            builder.j(endpoint);
            builder.g(body);
            builder.d("content-type", contentType);
            builder.d("user-agent", userAgent);
            builder.d("clientApiId", clientApiId);
            builder.d("accessToken", accessToken);

            return builder.b();
        } else {
            builder = new b0.a();
            builder.j(endpoint);
            builder.g(body);
            builder.d("content-type", contentType);
            builder.d("user-agent", userAgent);
            builder.d("clientApiId", clientApiId);

            return builder.b();
        }
    }

    /**
     * Every method below follows the same pattern. The request is built when the stream is
     * subscribed to, the HTTP call runs on the subscribing thread, and the JSON body is parsed
     * into PassmartResponse. A non-null result is emitted and then completes the stream. If the
     * result is null, the stream neither emits nor completes.
     */
    public static o_2<PassmartResponse> registerMember(String deviceToken) {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.RegistEntryMember);
        request.setDeviceToken(deviceToken);

        // The request is captured when this method runs, so every re-subscription sends the same
        // parameters.
        return o_2.i(new q<PassmartResponse>() {
            @Override
            public void a(p_2<PassmartResponse> emitter) throws Exception {
                try {
                    b0 httpRequest = buildRequest(request);
                    // This is a blocking call, so subscribe off the main thread.
                    String json = httpClient.a(httpRequest).d().b().u();
                    PassmartResponse result = gson.k(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.e(result);
                        emitter.b();
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    /**
     * Overrides the token that buildRequest would otherwise load from settings. Passing null makes
     * the next request reload it from settings.
     */
    public static void setAccessToken(String accessToken) {
        MemberRequests.accessToken = accessToken;
    }

    public static o_2<PassmartResponse> showMember() {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.ShowMember);

        return o_2.i(new q<PassmartResponse>() {
            @Override
            public void a(p_2<PassmartResponse> emitter) throws Exception {
                try {
                    b0 httpRequest = buildRequest(request);
                    String json = httpClient.a(httpRequest).d().b().u();
                    PassmartResponse result = gson.k(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.e(result);
                        emitter.b();
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    public static o_2<PassmartResponse> updateDevice(String deviceToken) {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.UpdateDevice);
        request.setDeviceToken(deviceToken);

        return o_2.i(new q<PassmartResponse>() {
            @Override
            public void a(p_2<PassmartResponse> emitter) throws Exception {
                try {
                    b0 httpRequest = buildRequest(request);
                    String json = httpClient.a(httpRequest).d().b().u();
                    PassmartResponse result = gson.k(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.e(result);
                        emitter.b();
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    /**
     * The shopId argument is sent as the member card id.
     */
    public static o_2<PassmartResponse> updateMemberCardId(String shopId) {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.UpdateMemberCardId);
        request.setMemberCardId(shopId);

        return o_2.i(new q<PassmartResponse>() {
            @Override
            public void a(p_2<PassmartResponse> emitter) throws Exception {
                try {
                    b0 httpRequest = buildRequest(request);
                    String json = httpClient.a(httpRequest).d().b().u();
                    PassmartResponse result = gson.k(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.e(result);
                        emitter.b();
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    public static o_2<PassmartResponse> updatePushReceiveSetting() {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.UpdatePushReceiveSetting);

        return o_2.i(new q<PassmartResponse>() {
            @Override
            public void a(p_2<PassmartResponse> emitter) throws Exception {
                try {
                    b0 httpRequest = buildRequest(request);
                    String json = httpClient.a(httpRequest).d().b().u();
                    PassmartResponse result = gson.k(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.e(result);
                        emitter.b();
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    /**
     * This call always marks the coupon use as online, with the offline flag set to false.
     */
    public static o_2<PassmartResponse> useCoupon(String couponId, String lastUseDate, String transactionId) {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.UseCoupon);
        request.setLastUseDate(lastUseDate);
        request.setTransactionId(transactionId);
        // This endpoint only reports online use.
        request.setOfflineUsed(false);
        request.setCouponId(couponId);

        return o_2.i(new q<PassmartResponse>() {
            @Override
            public void a(p_2<PassmartResponse> emitter) throws Exception {
                try {
                    b0 httpRequest = buildRequest(request);
                    String json = httpClient.a(httpRequest).d().b().u();
                    PassmartResponse result = gson.k(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.e(result);
                        emitter.b();
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }

    public static o_2<PassmartResponse> viewContents() {
        final ApiRequest request = new ApiRequest(ApiRequest.Endpoint.ViewContents);

        return o_2.i(new q<PassmartResponse>() {
            @Override
            public void a(p_2<PassmartResponse> emitter) throws Exception {
                try {
                    b0 httpRequest = buildRequest(request);
                    String json = httpClient.a(httpRequest).d().b().u();
                    PassmartResponse result = gson.k(json, PassmartResponse.class);

                    if (result != null) {
                        emitter.e(result);
                        emitter.b();
                    }
                } catch (Exception e) {
                    handleError(e, emitter);
                }
            }
        });
    }
}
