/*
 * Static helpers that keep app state in the default Realm. Each call opens an instance, runs one
 * query or transaction, and closes it before returning. Readers return copyFromRealm copies or
 * plain values, so results stay usable after the close, and they return null when nothing is
 * stored. Writers mostly replace every row of one type inside a single transaction; some first
 * push a token to ApiClient or MemberRequests, or afterwards stamp a load time in AppPreferences
 * or emit on loginState. initRealm has to run first, since every other method relies on the
 * default configuration it sets.
 */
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.BehaviorSubject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class RealmManager {

    /**
     * A BehaviorSubject hands its latest value to each new subscriber. Within this class only
     * saveSessionInfo emits, always with true.
     */
    public static BehaviorSubject<Boolean> loginState = BehaviorSubject.create();

    /**
     * Keeps at most one DeviceInfo: the old rows are deleted and the new one inserted in the same
     * transaction, and getToken reads its uuid back.
     */
    public static void saveToken(String token){
        final DeviceInfo deviceInfo= new DeviceInfo(token);
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        realm.delete(DeviceInfo.class);
        realm.copyToRealm(deviceInfo);
        realm.commitTransaction();
        realm.close();
    }

    public static void deleteAll(){
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        // Removes every object of every type, not just one table.
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    public static void clear(){
        Realm realm= RealmManager.openRealm();
        // executeTransaction commits when execute returns and cancels the write if it throws; the
        // realm is closed afterwards.
        realm.executeTransaction(
                new Realm.Transaction(){
                    @Override
                    public void execute(Realm realm) {
                        // Only the first AccessToken found is removed; with none stored, the
                        // transaction commits with no change.
                        final AccessToken user = realm.where(AccessToken.class).findFirst();
                        if (user != null){
                            user.deleteFromRealm();
                        }
                    }
                }
        );
        realm.close();
    }

    public static Member2 getSession(){
        Realm realm= RealmManager.openRealm();
        final Member2 member = realm.where(Member2.class).findFirst();
        Member2 sessionInfo=null;
        if (member != null){
            // A managed object stops being readable once its realm is closed, so a detached copy
            // is returned instead.
            sessionInfo = realm.copyFromRealm(member);

        }
        realm.close();
        return  sessionInfo;
    }

    public static Observable<Member2> observeSession() {
        return Observable.create(new ObservableOnSubscribe<Member2>() {
            @Override
            public void subscribe(ObservableEmitter<Member2> emitter) throws Exception {
                // The session is read when each subscriber subscribes, not when the Observable is
                // built. A missing session ends the stream with an error rather than an empty
                // completion.
                if (emitter != null) {
                    final Member2 sessionInfo = RealmManager.getSession();
                    if (sessionInfo != null) {
                        emitter.onNext(sessionInfo);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new NullPointerException());
                    }
                }
            }
        });
    }

    public static List<News> getEntries(){
        Realm realm= RealmManager.openRealm();
        final RealmResults<News> news = realm.where(News.class).findAll();
        // An empty table gives null, not an empty list, which observeEntries turns into an error.
        List<News> entries=null;
        if (news.size() != 0){
            entries = realm.copyFromRealm(news);

        }
        realm.close();
        return  entries;
    }

    public static Observable<List<News>> observeEntries() {
        return Observable.create(new ObservableOnSubscribe<List<News>>() {
            @Override
            public void subscribe(ObservableEmitter<List<News>> emitter) throws Exception {
                if (emitter != null) {
                    final List<News> entries = RealmManager.getEntries();
                    if (entries != null) {
                        emitter.onNext(entries);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new NullPointerException());
                    }
                }
            }
        });
    }



    /**
     * Returns a detached copy of the first AccessToken, or null. saveAccessToken keeps one row,
     * and clear removes it.
     */
    public static AccessToken getUser(){
        Realm realm= RealmManager.openRealm();
        final AccessToken userToken = realm.where(AccessToken.class).findFirst();
        AccessToken user=null;
        if (userToken != null){
            user = realm.copyFromRealm(userToken);

        }
        realm.close();
        return  user;
    }

    /**
     * Reads the row saveSessionInfo writes, as a detached copy, or null.
     */
    public static SessionInfo getSessionInfo(){
        Realm realm= RealmManager.openRealm();
        final SessionInfo sessionInfo = realm.where(SessionInfo.class).findFirst();
        SessionInfo settings=null;
        if(sessionInfo != null){
            settings = realm.copyFromRealm(sessionInfo);

        }
        realm.close();
        return  settings;
    }

    /**
     * Realm.getDefaultInstance uses the configuration set in initRealm. Each open needs its own
     * close, and every caller in this class closes the instance it gets.
     */
    public static Realm openRealm() {
        return  Realm.getDefaultInstance();
    }

    public static List<ShopInfo> getDevices() {
        Realm realm= RealmManager.openRealm();
        final RealmResults<ShopInfo> devices = realm.where(ShopInfo.class).findAll();
        List<ShopInfo> deviceInfos=null;
        // Null on an empty table, as in getEntries.
        if (devices.size() != 0){
            deviceInfos = realm.copyFromRealm(devices);

        }
        realm.close();
        return  deviceInfos;
    }

    /**
     * A copy of the Token row saveAccount writes, or null.
     */
    public static Token getAccount() {
        Realm realm= RealmManager.openRealm();
        final Token token= realm.where(Token.class).findFirst();
        Token account=null;
        if(token!=null)
            account = realm.copyFromRealm(token);
        realm.close();
        return  account;
    }

    /**
     * The token set stored by saveAccountInfo, or null.
     */
    public static AuthToken getAccountInfo() {
        Realm realm= RealmManager.openRealm();
        final AuthToken token= realm.where(AuthToken.class).findFirst();
        AuthToken accountInfo=null;
        if(token!=null)
            accountInfo = realm.copyFromRealm(token);
        realm.close();
        return  accountInfo;
    }

    public static String getToken(){
        Realm realm= RealmManager.openRealm();
        final DeviceInfo deviceInfo= realm.where(DeviceInfo.class).findFirst();
        String uuid=null;
        if(deviceInfo!=null)
            uuid = deviceInfo.getUuid();
        realm.close();
        return  uuid;
    }

    public static void initRealm(Application application) {
        Realm.init(application);
        // If the package lookup fails, the schema version stays 0. Otherwise the version code is
        // used; a versionCode of 42 gives schema version 42.
        long newVersionCode = 0;
        try {
            newVersionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RealmConfiguration.Builder builder=new RealmConfiguration.Builder();
        builder.schemaVersion(newVersionCode);
        // When Realm finds that the stored file needs a migration, it deletes the file and starts
        // empty instead of failing, so stored tokens and sessions are lost.
        builder.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(builder.build());
    }



    public static boolean hasSession() {
        Realm realm= RealmManager.openRealm();
        // Counting avoids copying the session out just to test for it.
        final long count = realm.where(Member2.class).count();
        realm.close();
        return count > 0;
    }

    public static boolean hasAccessToken() {
        // Any exception, such as the default configuration not yet being set, is printed and
        // reported as false.
        try {
            Realm realm = RealmManager.openRealm();
            final long count = realm.where(AccessToken.class).count();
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
            final long count = realm.where(SessionInfo.class).count();
            realm.close();
            return count > 0;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasAccount() {
        try {
            Realm realm = RealmManager.openRealm();
            final long count = realm.where(Token.class).count();
            final long auth = realm.where(AuthToken.class).count();
            realm.close();
            // True when either token type is stored: saveAccount writes Token, and saveAccountInfo
            // writes AuthToken.
            return count > 0 || auth > 0;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports false when no Token row is stored, e.g. after saveAccountInfo cleared it.
     */
    public static boolean isAccountExpired() {
        Realm realm= RealmManager.openRealm();
        final Token token = realm.where(Token.class).findFirst();
        // Expired means the stored expiry date is strictly before the current time, so an expiry
        // equal to now still counts as valid.
        boolean result = token != null && token.getExpiryDate().before(new Date());
        realm.close();
        return result;
    }

    public static void saveSession(Member2 member) {
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        realm.delete(Member2.class);
        realm.copyToRealm(member);
        realm.commitTransaction();
        realm.close();
        // The load time is recorded only after the commit and close succeed.
        AppPreferences.getInstance().setMemberLoadedTimestamp(System.currentTimeMillis());
    }

    public static void saveAccountInfo(AuthToken authToken) {
        // ApiClient gets the new access token before anything is stored.
        ApiClient.setAccessToken(authToken.getAccessToken());
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        // Clears Token and AuthToken rows before inserting the AuthToken.
        realm.delete(Token.class);
        realm.delete(AuthToken.class);
        realm.copyToRealm(authToken);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveEntry(News news) {
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        // Unlike saveEntries, this appends without deleting existing News rows.
        realm.copyToRealm(news);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveEntries(Collection<News> news) {
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        // The whole News table is replaced, so entries absent from the collection are dropped.
        realm.delete(News.class);
        realm.copyToRealm(news);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveAccessToken(AccessToken accessToken) {
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        // At most one AccessToken is kept, which is what getUser and clear read and remove.
        realm.delete(AccessToken.class);
        realm.copyToRealm(accessToken);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveSessionInfo(SessionInfo sessionInfo) {
        // MemberRequests takes the session token first; the stored row and the loginState emission
        // follow.
        MemberRequests.setAccessToken(sessionInfo.getToken());
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        realm.delete(SessionInfo.class);
        realm.copyToRealm(sessionInfo);
        realm.commitTransaction();
        realm.close();
        // Emitted after the commit, so a subscriber that calls getSessionInfo finds the new row.
        RealmManager.loginState.onNext(true);
    }

    public static void saveDevices(Collection<ShopInfo> devices) {
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        // ShopInfo rows are replaced wholesale, and the load time is stamped in AppPreferences
        // afterwards.
        realm.delete(ShopInfo.class);
        realm.copyToRealm(devices);
        realm.commitTransaction();
        realm.close();
        AppPreferences.getInstance().setShopDataLoadedTime(System.currentTimeMillis());
    }

    public static void saveAccount(Token account) {
        ApiClient.setAccessToken(account.getAccessToken());
        Realm realm= RealmManager.openRealm();
        realm.beginTransaction();
        // Only Token rows are removed here; AuthToken rows written by saveAccountInfo remain, and
        // hasAccount still counts them.
        realm.delete(Token.class);
        realm.copyToRealm(account);
        realm.commitTransaction();
        realm.close();
    }
}
