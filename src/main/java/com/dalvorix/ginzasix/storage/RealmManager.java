package com.dalvorix.ginzasix.storage;

import android.app.Application;
import android.content.pm.PackageManager;

import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.model.AccessToken;
import com.dalvorix.ginzasix.model.AuthToken;
import com.dalvorix.ginzasix.model.DeviceInfo;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.model.News;
import com.dalvorix.ginzasix.model.SessionInfo;
import com.dalvorix.ginzasix.model.ShopInfo;
import com.dalvorix.ginzasix.model.Token;
import com.dalvorix.ginzasix.prefs.AppPreferences;

import g.c.o_2;
import g.c.p_2;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Static helpers over the default Realm. Each method opens its own instance and closes it before
 * returning, so results handed out are detached copies rather than live objects.
 */
public class RealmManager {

    /**
     * Emits true after settings are saved, so observers can react to a completed login.
     */
    public static g.c.g0.a<Boolean> loginState = g.c.g0.a.H();

    /**
     * Replaces any stored DeviceInfo with one built from the token, so at most one row is kept.
     */
    public static void saveToken(String token){
        final DeviceInfo deviceInfo= new DeviceInfo(token);
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.Q0(DeviceInfo.class);
        realm.P(deviceInfo);
        realm.i();
        realm.close();
    }

    public static void deleteAll(){
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.r();
        realm.i();
        realm.close();
    }

    public static void clearUserState(){
        Realm realm= RealmManager.openRealm();
        realm.R0(
                new Realm.Transaction(){
                    @Override
                    public void execute(Realm realm) {
                        // Only the first AccessToken row is touched; other rows, if any, are left
                        // as they are.
                        final AccessToken user = realm.a1(AccessToken.class).e();
                        if (user != null){
                            user.G4();
                        }
                    }
                }
        );
        realm.close();
    }

    public static Member2 getSession(){
        Realm realm= RealmManager.openRealm();
        final Member2 member = realm.a1(Member2.class).e();
        Member2 sessionInfo=null;
        if (member != null){
            // Copies the managed object out so it stays readable after the realm closes below;
            // returning the managed one would fail on first access.
            sessionInfo = realm.J(member);

        }
        realm.close();
        return  sessionInfo;
    }

    /**
     * Emits the stored session once and completes, or errors with NullPointerException when none
     * is stored, so subscribers must handle the empty case as an error.
     */
    public static o_2<Member2> observeSession() {
        return o_2.i(new g.c.q<Member2>() {
            @Override
            public void a(p_2<Member2> emitter) throws Exception {
                if (emitter != null) {
                    final Member2 sessionInfo = RealmManager.getSession();
                    if (sessionInfo != null) {
                        emitter.e(sessionInfo);
                        emitter.b();
                    } else {
                        emitter.a(new NullPointerException());
                    }
                }
            }
        });
    }

    /**
     * Returns null rather than an empty list when no News rows exist.
     */
    public static List<News> getEntries(){
        Realm realm= RealmManager.openRealm();
        final RealmResults<News> news = realm.a1(News.class).d();
        List<News> entries=null;
        // The empty case skips the copy and leaves entries null.
        if (news.size() != 0){
            entries = realm.L(news);

        }
        realm.close();
        return  entries;
    }

    /**
     * Like observeSession, an empty table surfaces as an error instead of an empty list.
     */
    public static o_2<List<News>> observeEntries() {
        return o_2.i(new g.c.q<List<News>>() {
            @Override
            public void a(p_2<List<News>> emitter) throws Exception {
                if (emitter != null) {
                    final List<News> entries = RealmManager.getEntries();
                    if (entries != null) {
                        emitter.e(entries);
                        emitter.b();
                    } else {
                        emitter.a(new NullPointerException());
                    }
                }
            }
        });
    }



    public static AccessToken getUser(){
        Realm realm= RealmManager.openRealm();
        final AccessToken userToken = realm.a1(AccessToken.class).e();
        AccessToken user=null;
        if (userToken != null){
            user = realm.J(userToken);

        }
        realm.close();
        return  user;
    }

    public static SessionInfo getSettings(){
        Realm realm= RealmManager.openRealm();
        final SessionInfo sessionInfo = realm.a1(SessionInfo.class).e();
        SessionInfo settings=null;
        if(sessionInfo != null){
            settings = realm.J(sessionInfo);

        }
        realm.close();
        return  settings;
    }

    public static Realm openRealm() {
        return  Realm.getDefaultInstance();
    }

    public static List<ShopInfo> getDevices() {
        Realm realm= RealmManager.openRealm();
        final RealmResults<ShopInfo> devices = realm.a1(ShopInfo.class).d();
        List<ShopInfo> deviceInfos=null;
        if (devices.size() != 0){
            deviceInfos = realm.L(devices);

        }
        realm.close();
        return  deviceInfos;
    }

    public static Token getAccount() {
        Realm realm= RealmManager.openRealm();
        final Token token= realm.a1(Token.class).e();
        Token account=null;
        if(token!=null)
            account = realm.J(token);
        realm.close();
        return  account;
    }

    public static String getToken(){
        Realm realm= RealmManager.openRealm();
        final DeviceInfo deviceInfo= realm.a1(DeviceInfo.class).e();
        String uuid=null;
        if(deviceInfo!=null)
            uuid = deviceInfo.getUuid();
        realm.close();
        return  uuid;
    }

    /**
     * Sets the default configuration once at startup; every openRealm call depends on this having
     * run first.
     */
    public static void initRealm(Application application) {
        Realm.init(application);
        // Stays 0 if the package lookup fails, so the schema version falls back to 0.
        long newVersionCode = 0;
        try {
            newVersionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RealmConfiguration.Builder builder=new RealmConfiguration.Builder();
        // Uses the app's versionCode as the schema version, so each release bumps it.
        builder.d(newVersionCode);
        builder.b();
        Realm.Y0(builder.build());
    }



    public static boolean hasSession() {
        Realm realm= RealmManager.openRealm();
        final long count = realm.a1(Member2.class).b();
        realm.close();
        return count > 0;
    }

    /**
     * Any failure opening or querying the realm is reported as false instead of thrown.
     */
    public static boolean hasUser() {
        try {
            Realm realm = RealmManager.openRealm();
            final long count = realm.a1(AccessToken.class).b();
            realm.close();
            return count > 0;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasSettings() {
        try {
            Realm realm = RealmManager.openRealm();
            final long count = realm.a1(SessionInfo.class).b();
            realm.close();
            return count > 0;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True if either a Token or an AuthToken row exists.
     */
    public static boolean hasAccount() {
        try {
            Realm realm = RealmManager.openRealm();
            final long count = realm.a1(Token.class).b();
            final long auth = realm.a1(AuthToken.class).b();
            realm.close();
            return count > 0 || auth > 0;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Assumes a Token row exists; with none stored, token is null and the expiry check throws. The
     * realm is also left open if that happens.
     */
    public static boolean isAccountExpired() {
        Realm realm= RealmManager.openRealm();
        final Token token = realm.a1(Token.class).e();
        boolean result = token.getExpiryDate().before(new Date());
        realm.close();
        return result;
    }

    /**
     * Replaces the single stored session, then records when it was loaded for later freshness
     * checks.
     */
    public static void saveSession(Member2 member) {
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.Q0(Member2.class);
        realm.P(member);
        realm.i();
        realm.close();
        AppPreferences.getInstance().setMemberLoadedTimestamp(System.currentTimeMillis());
    }

    /**
     * The API client gets the new token before the write, so requests use it even if the save
     * fails.
     */
    public static void saveAccountInfo(AuthToken authToken) {
        ApiClient.setAccessToken(authToken.getAccessToken());
        Realm realm= RealmManager.openRealm();
        realm.b();
        // Clears Token rows before inserting the AuthToken.
        realm.Q0(Token.class);
        realm.P(authToken);
        realm.i();
        realm.close();
    }

    /**
     * Adds one entry without clearing the table, unlike saveEntries which replaces all.
     */
    public static void saveEntry(News news) {
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.P(news);
        realm.i();
        realm.close();
    }

    public static void saveEntries(Collection<News> news) {
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.Q0(News.class);
        realm.Q(news);
        realm.i();
        realm.close();
    }

    public static void saveUser(AccessToken accessToken) {
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.Q0(AccessToken.class);
        realm.P(accessToken);
        realm.i();
        realm.close();
    }

    /**
     * Updates the request token first, and only signals loginState after the write commits.
     */
    public static void saveSettings(SessionInfo sessionInfo) {
        MemberRequests.setAccessToken(sessionInfo.getAccessToken());
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.Q0(SessionInfo.class);
        realm.P(sessionInfo);
        realm.i();
        realm.close();
        RealmManager.loginState.e(true);
    }

    /**
     * Replaces all shop rows, then stamps the load time.
     */
    public static void saveDevices(Collection<ShopInfo> devices) {
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.Q0(ShopInfo.class);
        realm.Q(devices);
        realm.i();
        realm.close();
        AppPreferences.getInstance().setShopDataLoadedTime(System.currentTimeMillis());
    }

    public static void saveAccount(Token account) {
        ApiClient.setAccessToken(account.getAccessToken());
        Realm realm= RealmManager.openRealm();
        realm.b();
        realm.Q0(Token.class);
        realm.P(account);
        realm.i();
        realm.close();
    }
}
