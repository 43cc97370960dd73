/*
 * Wraps five Retrofit services that share one OkHttp client, so every call passes the same bearer
 * interceptor, logger and 401 authenticator. The access token lives in one static field: init
 * seeds it from the stored account, setAccessToken replaces it, the interceptor reads it for each
 * request and TokenRefresher renews it. Successful calls also write through to RealmManager and
 * AppPreferences, and later calls such as mergeAccount and the refresher read what earlier ones
 * stored. Only getMember, mergeAccount and getPointsHistory map HTTP failures to ApiError; the
 * others emit the raw HttpException.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.model.AuthToken;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.model.Token;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.FeatureSwitchResponse;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.response.MemberAuthResponse;
import com.dalvorix.ginzasix.response.MemberRankResponse;
import com.dalvorix.ginzasix.response.MemberResponse;
import com.dalvorix.ginzasix.response.OAuthLoginResponse;
import com.dalvorix.ginzasix.response.PointsHistoryResponse;
import com.dalvorix.ginzasix.response.PointsResponse;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static client of the member API. Every call returns a stream that runs its request on the io
 * scheduler. Requests carry the access token as a bearer token; when the server rejects it as
 * invalid, the stored refresh token is traded for a new one and the request is sent again.
 * init must run before the first call.
 */
public class ApiClient {
    private static final String AUTHORIZATION = "Authorization";

    /**
     * Volatile because OkHttp threads read it in the interceptor and the refresher without holding
     * a lock, while callers on other threads write it, and each write is seen by the next request.
     */
    private static volatile String accessToken;
    /**
     * All five services stay null until init, so a call made before it throws NullPointerException
     * when it dereferences one.
     */
    private static AuthApi authApi;
    private static MemberApi memberApi;
    private static PasswordApi passwordApi;
    private static PointApi pointApi;
    private static ParkingApi parkingApi;

    /**
     * True once init has assigned authApi, which is the first of the five services it sets.
     */
    public static boolean isInitialized() {
        return authApi != null;
    }

    /**
     * Builds the services for the member API at baseUrl (ending with "/") and takes up the token
     * of the stored login, if any; RealmManager.initRealm must have run. Calling it again replaces
     * them.
     */
    public static synchronized void init(String baseUrl) {
        // Cleared first, so with no stored account requests go out without a token even if an
        // earlier init had set one.
        accessToken = null;
        if (RealmManager.hasAccount()) {
            // The Token record wins, and the AuthToken record saved by mergeAccount is read only
            // when no Token record exists.
            Token account = RealmManager.getAccount();
            AuthToken accountInfo = account == null ? RealmManager.getAccountInfo() : null;
            accessToken = account != null ? account.getAccessToken() : accountInfo.getAccessToken();
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs each request line and each response code and timing, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Read once into a local, so the null check and the header use the same value even
                // if another thread swaps the token in between.
                String token = accessToken;
                // An Authorization header already on the request is left alone, and with no token
                // the request goes out without one.
                if (token != null && request.header(AUTHORIZATION) == null) {
                    request = request.newBuilder().header(AUTHORIZATION, "Bearer " + token).build();
                }
                return chain.proceed(request);
            }
        });
        // Application interceptors run in the order they are added, so the logger sees the request
        // after the token has been attached.
        httpClientBuilder.addInterceptor(loggingInterceptor);
        // OkHttp consults the authenticator only on 401 responses; see TokenRefresher.
        httpClientBuilder.authenticator(new TokenRefresher());

        // Only fields marked @Expose are read or written, and the XXX in the date pattern accepts
        // an offset such as +09:00 or Z.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
                .create();

        // Retrofit rejects a baseUrl that does not end in "/", and resolves the services' relative
        // paths against it. The io scheduler makes each returned stream subscribe its call there.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        authApi = retrofit.create(AuthApi.class);
        memberApi = retrofit.create(MemberApi.class);
        passwordApi = retrofit.create(PasswordApi.class);
        pointApi = retrofit.create(PointApi.class);
        parkingApi = retrofit.create(ParkingApi.class);
    }

    /**
     * Replaces the token sent with later requests; null sends none.
     */
    public static void setAccessToken(String token) {
        // Requests already under way keep the header they were built with, and only requests
        // intercepted after this write see the new value.
        accessToken = token;
    }

    /**
     * Logs in, keeps the token and the credentials, then loads the member into the session.
     */
    public static Observable<LoginResponse> login(final String memberId, final String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", memberId);
        params.put("password", password);
        return authApi.login(params)
                .flatMap(new Function<LoginResponse, Observable<LoginResponse>>() {
                    @Override
                    public Observable<LoginResponse> apply(final LoginResponse response) {
                        // The token's own member ID takes precedence. The ID the user typed is
                        // used only when the token carries none, and the resulting ID is what gets
                        // stored with the password.
                        String loggedIn = keepToken(response.getResult(), memberId);
                        AppPreferences.getInstance().setMemberCredentials(loggedIn, password);
                        // The member is fetched only after the token is stored, and the stream
                        // emits the original login reply once the session is saved. A failure in
                        // either call reaches the subscriber as the raw error, not as an ApiError.
                        return memberApi.getMember(loggedIn)
                                .doOnNext(SAVE_SESSION)
                                .map(new Function<MemberResponse, LoginResponse>() {
                                    @Override
                                    public LoginResponse apply(MemberResponse member) {
                                        return response;
                                    }
                                });
                    }
                });
    }

    /**
     * Registers a new member; the reply carries the new member ID, which is kept with the token.
     */
    public static Observable<LoginResponse> registerMember(HashMap<String, Object> member) {
        return memberApi.registerMember(member)
                .doOnNext(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse response) {
                        // With a null fallback, a token without a member ID stores a null member
                        // ID.
                        AppPreferences.getInstance().setMemberId(keepToken(response.getResult(), null));
                    }
                });
    }

    /**
     * Loads the member and keeps it as the session. Errors arrive as ApiError.
     */
    public static Observable<MemberResponse> getMember(String memberId) {
        // SAVE_SESSION runs only on a successful reply, and the error mapping sits after it, so
        // only failures are converted.
        return memberApi.getMember(memberId)
                .doOnNext(SAVE_SESSION)
                .onErrorResumeNext(ApiClient.<MemberResponse>asApiError());
    }

    /**
     * Sends the member's changes under its originalMemberId, or the stored member ID when unset;
     * on success the sent member is kept as the session.
     */
    public static Observable<VersionResponse> updateMember(final Member2 member) {
        // Example: with originalMemberId null or "", the update goes to members/{stored ID}; with
        // "A1", it goes to members/A1.
        String memberId = member.getOriginalMemberId();
        if (memberId == null || memberId.isEmpty()) {
            memberId = AppPreferences.getInstance().getMemberId();
        }
        return memberApi.updateMember(memberId, member)
                .doOnNext(new Consumer<VersionResponse>() {
                    @Override
                    public void accept(VersionResponse response) {
                        // The session gets the member object that was sent, and the
                        // VersionResponse is passed on untouched.
                        RealmManager.saveSession(member);
                    }
                });
    }

    /**
     * Checks a member ID and birthday (yyyyMMdd). With login set, the member's token is kept and
     * the member ID becomes the stored one, so the following calls act for that member.
     */
    public static Observable<MemberAuthResponse> verifyMember(final String memberId, String birthDate, final boolean login) {
        Map<String, Object> params = new HashMap<>();
        params.put("birthday", birthDate);
        // Sent as a JSON boolean. When it is false, the reply is not searched for a token and
        // nothing is stored.
        params.put("login", login);
        return memberApi.verifyMember(memberId, params)
                .doOnNext(new Consumer<MemberAuthResponse>() {
                    @Override
                    public void accept(MemberAuthResponse response) {
                        // Each step is null-checked, so a reply without a result or without OAuth
                        // info stores nothing and is still emitted.
                        if (login && response.getResult() != null && response.getResult().getOAuthInfo() != null) {
                            AppPreferences.getInstance().setMemberId(keepToken(response.getResult().getOAuthInfo(), memberId));
                        }
                    }
                });
    }

    /**
     * The card check of the merge screen: the same call as verifyMember.
     */
    public static Observable<MemberAuthResponse> registerCard(String memberId, String birthday, boolean login) {
        return verifyMember(memberId, birthday, login);
    }

    /**
     * Links a second member ID to the logged-in member; the reply's token is for the member ID now
     * in force, which is kept.
     */
    public static Observable<LoginResponse> linkMember(String originalMemberId, String newMemberId, String password, Member2 member) {
        Map<String, Object> params = new HashMap<>();
        params.put("newMemberId", newMemberId);
        params.put("password", password);
        // The Gson converter serializes the nested Member2, so only its @Expose fields reach the
        // body.
        params.put("member", member);
        return memberApi.linkMember(originalMemberId, params)
                .doOnNext(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse response) {
                        // The member ID in force comes only from the reply's token, and when the
                        // token has none, null is stored.
                        AppPreferences.getInstance().setMemberId(keepToken(response.getResult(), null));
                    }
                });
    }

    /**
     * Logs in again with the stored credentials after the server merged the member; keeps the
     * token and the member ID in force. Errors arrive as ApiError.
     */
    public static Observable<OAuthLoginResponse> mergeAccount() {
        Map<String, Object> params = new HashMap<>();
        // Both values are read at call time from what login, verifyMember, linkMember,
        // registerMember or updatePassword last stored.
        params.put("loginKey", AppPreferences.getInstance().getMemberId());
        params.put("password", AppPreferences.getInstance().getPassword());
        return memberApi.mergeAccount(params)
                .doOnNext(new Consumer<OAuthLoginResponse>() {
                    @Override
                    public void accept(OAuthLoginResponse response) {
                        AuthToken authToken = response.getResult();
                        // Stored with saveAccountInfo as the AuthToken record, which init and
                        // TokenRefresher fall back to when no Token record exists. Unlike
                        // keepToken, this path does not call saveAccount.
                        RealmManager.saveAccountInfo(authToken);
                        AppPreferences.getInstance().setMemberId(authToken.getMemberId());
                    }
                })
                .onErrorResumeNext(ApiClient.<OAuthLoginResponse>asApiError());
    }

    public static Observable<PointsResponse> getPoints(String loginKey) {
        // There is no error mapping here, so HTTP failures arrive as HttpException.
        return pointApi.getPointBalance(loginKey);
    }

    public static Observable<MemberRankResponse> getRank(String memberId) {
        return memberApi.getRank(memberId);
    }

    /**
     * One page (20 entries) of the point history up to the reference date (yyyyMMdd), starting at
     * the 1-based offset. Errors arrive as ApiError.
     */
    public static Observable<PointsHistoryResponse> getPointsHistory(String memberId, String referenceDate, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("baseDate", referenceDate);
        // Example: offset 1 asks for entries 1 to 20, and offset 21 for entries 21 to 40.
        params.put("startIndex", offset);
        return pointApi.getPointHistory(memberId, params).onErrorResumeNext(ApiClient.<PointsHistoryResponse>asApiError());
    }

    /**
     * Changes the password; the new password is stored and the reply's token kept.
     */
    public static Observable<LoginResponse> updatePassword(String memberId, final String newPassword, String currentPassword) {
        Map<String, Object> params = new HashMap<>();
        params.put("password", newPassword);
        params.put("currentPassword", currentPassword);
        return passwordApi.changePassword(memberId, params)
                .doOnNext(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse response) {
                        // The reply's member ID is ignored here, so the stored member ID stays as
                        // it was.
                        keepToken(response.getResult(), null);
                        // Stored only after a successful reply, so a failed change keeps the old
                        // password for mergeAccount.
                        AppPreferences.getInstance().setPassword(newPassword);
                    }
                });
    }

    /**
     * The parking status.
     */
    /**
     * Asks for a new password for the member; the server checks the e-mail address (and birthday)
     * against the member's and sends the new password by mail.
     */
    public static Observable<LoginResponse> resetPassword(String memberId, String email, String birthday) {
        Map<String, Object> params = new HashMap<>();
        // The e-mail goes under the key "pcAddress", and the reply is passed on without anything
        // being stored.
        params.put("pcAddress", email);
        params.put("birthday", birthday);
        return passwordApi.resetPassword(memberId, params);
    }

    public static Observable<FeatureSwitchResponse> getStores() {
        // Reads the parking service and parses its reply as a FeatureSwitchResponse.
        return parkingApi.fetchParking();
    }

    /**
     * Stores the token (which also makes it the request token) and returns its member ID, or the
     * fallback when the token names none.
     */
    private static String keepToken(Token token, String fallbackMemberId) {
        // The token is saved before its member ID is read. A null token throws here, and inside
        // the callers' operators that exception becomes the stream's error.
        RealmManager.saveAccount(token);
        return token.getMemberId() != null ? token.getMemberId() : fallbackMemberId;
    }

    /**
     * Shared by login and getMember, it stores the response's member rather than the response
     * itself.
     */
    private static final Consumer<MemberResponse> SAVE_SESSION = new Consumer<MemberResponse>() {
        @Override
        public void accept(MemberResponse response) {
            RealmManager.saveSession(response.getMember());
        }
    };

    /**
     * Turns an HTTP error into the ApiError of its body, with the HTTP code set.
     */
    private static <T> Function<Throwable, Observable<T>> asApiError() {
        return new Function<Throwable, Observable<T>>() {
            @Override
            public Observable<T> apply(Throwable throwable) {
                // Only HTTP failures are converted, and network and parse errors pass through
                // unchanged. Example: a 400 with a JSON error body becomes that ApiError with HTTP
                // code 400.
                if (throwable instanceof HttpException) {
                    ApiError error = ResponseParser.parseErrorBody(((HttpException) throwable).response());
                    return Observable.error(error);
                }
                return Observable.error(throwable);
            }
        };
    }

    /**
     * Answers a 401 that says the token is invalid: trades the stored refresh token for a new
     * token once and repeats the request with it. Gives up (the 401 stands) when no refresh token
     * is stored or the refresh fails.
     */
    private static class TokenRefresher implements Authenticator {
        @Override
        public Request authenticate(Route route, okhttp3.Response response) throws IOException {
            String sent = response.request().header(AUTHORIZATION);
            String challenge = response.header("WWW-Authenticate");
            // Gives up in four cases: no token was sent; this 401 already answers a retry
            // (priorResponse is set), so there is only ever one attempt; the challenge does not
            // name invalid_token; or the failing request is the refresh call itself, which would
            // otherwise recurse.
            if (sent == null || response.priorResponse() != null
                    || challenge == null || !challenge.contains("invalid_token")
                    || response.request().url().encodedPath().endsWith("oauth2/refresh")) {
                return null;
            }
            // Locks the same monitor as the synchronized init, so concurrent 401s refresh one at a
            // time and a refresh never overlaps init.
            synchronized (ApiClient.class) {
                String current = accessToken;
                // Example: a request went out with "Bearer A" while another thread refreshed to B.
                // accessToken now holds B, so the request is repeated with B without a second
                // refresh. A null token, or one equal to the sent one, falls through to a refresh.
                if (current != null && !sent.equals("Bearer " + current)) {
                    // Another request has renewed the token meanwhile.
                    return response.request().newBuilder().header(AUTHORIZATION, "Bearer " + current).build();
                }
                Token account = RealmManager.getAccount();
                AuthToken accountInfo = account == null ? RealmManager.getAccountInfo() : null;
                // Uses the same record preference as init: Token first, then AuthToken.
                String refreshToken = account != null ? account.getRefreshToken()
                        : accountInfo != null ? accountInfo.getRefreshToken() : null;
                if (refreshToken == null) {
                    return null;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("refresh_token", refreshToken);
                // Runs synchronously on the OkHttp thread through the same client, so it also
                // passes the token interceptor. A 401 on this call is not retried because of the
                // path check above.
                retrofit2.Response<LoginResponse> refreshed = authApi.refreshToken(params).execute();
                if (!refreshed.isSuccessful() || refreshed.body() == null || refreshed.body().getResult() == null) {
                    // Any failed or empty refresh returns null, and the original 401 reaches the
                    // caller.
                    return null;
                }
                RealmManager.saveAccount(refreshed.body().getResult());
                // The header is built from accessToken as read after saveAccount, not from the
                // refreshed body.
                return response.request().newBuilder().header(AUTHORIZATION, "Bearer " + accessToken).build();
            }
        }
    }
}
