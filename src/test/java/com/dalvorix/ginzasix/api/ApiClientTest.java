/*
 * Checks ApiClient against a StandInServer on a free port, looking at what each call leaves in
 * Realm and AppPreferences. The tests cover a login that stores the session, a member call after
 * the server clock has moved past token expiry, and a call for another member's data that fails
 * with an ApiError carrying both the HTTP code and the API status.
 */
package com.dalvorix.ginzasix.api;

import android.app.Application;

import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.response.MemberResponse;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The member API client against the stand-in server, with the session kept in Realm.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Realm and AppPreferences are initialised before the client, because the login writes its
        // account, session and member id into both.
        RealmManager.initRealm(app);
        AppPreferences.init(app);
        // The client's base URL is the server's root plus api/, matching the paths the server
        // answers.
        ApiClient.init(server.url() + "api/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginKeepsTheSession() {
        LoginResponse response = ApiClient.login("100000001", "member2024").blockingLast();

        assertTrue(RealmManager.hasAccount());
        assertEquals(response.getResult().getAccessToken(), RealmManager.getAccount().getAccessToken());
        assertEquals("山田", RealmManager.getSession().getMemberSei());
        assertEquals("100000001", AppPreferences.getInstance().getMemberId());
    }

    @Test
    public void expiredTokenIsRefreshed() {
        ApiClient.login("100000001", "member2024").blockingLast();
        String expired = RealmManager.getAccount().getAccessToken();
        // Only the server's clock moves. Two hours on it expires the stored token, so getMember
        // must renew the token and still return the member.
        server.advanceTime(Duration.ofHours(2));

        MemberResponse response = ApiClient.getMember("100000001").blockingLast();

        assertEquals("山田", response.getMember().getMemberSei());
        assertNotEquals(expired, RealmManager.getAccount().getAccessToken());
    }

    @Test
    public void refusedCallArrivesAsApiError() throws InterruptedException {
        ApiClient.login("100000001", "member2024").blockingLast();

        // test() subscribes without blocking, so the error is caught by the observer instead of
        // being thrown, as blockingLast would do.
        TestObserver<MemberResponse> observer = ApiClient.getMember("100000002").test();
        assertTrue(observer.awaitTerminalEvent(10, TimeUnit.SECONDS));

        Throwable error = observer.errors().get(0);
        assertTrue(error instanceof ApiError);
        // The refusal carries both the HTTP code 403 and the API status 206 from the response.
        assertEquals(403, ((ApiError) error).getHttpError());
        assertEquals(206, ((ApiError) error).getStatus());
    }
}
