/*
 * Before the valet parking page opens, the stored member id and password are sent to the app API
 * login and then handed to the web login, and the web page starts only when the API stream
 * completes. The request runs through RxJava and delivers its results on the main thread, so the
 * progress bar, the banner and the activity start are all touched from the UI thread. The
 * subscription is added to the caller's CompositeDisposable, so clearing it when the screen goes
 * away stops the callbacks.
 */
package com.dalvorix.ginzasix.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ServiceClient;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.model.ApiAuth;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.ui.web.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Logs the stored member into the mall's web system, whose pages (valet parking) sit behind the
 * web login.
 */
public class LoginHelper {

    private LoginHelper() {
    }

    /**
     * Posts the credentials to the web login. newMemberId is the member id now in force after a
     * merge (sent as the updated id), or null. Does nothing before the web client is set up.
     */
    public static void submitLogin(String memberId, String password, String newMemberId) {
        // When the client is not initialized, the request is dropped, not queued.
        if (ServiceClient.isInitialized()) {
            ServiceClient.sendLoginRequest(new ApiAuth(memberId, password, newMemberId));
        }
    }

    /**
     * Opens the valet parking page for the stored member: logs in again with the stored member id
     * and password, then through the web login, and shows the page. The progress bar runs while
     * the login request is under way; a failure is shown as a banner over root.
     */
    public static void login(final Activity activity, CompositeDisposable disposables, final View root,
                             final ProgressBar progress) {
        final String memberId = AppPreferences.getInstance().getMemberId();
        final String password = AppPreferences.getInstance().getPassword();

        // Missing credentials stop here, before any request, with the same banner as a failed
        // login.
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(password)) {
            Banners.showBanner(root, activity.getString(R.string.error_11));
            return;
        }

        setProgressVisibility(progress, View.VISIBLE);
        disposables.add(ApiClient.login(memberId, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<LoginResponse>() {
                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        // Each response passes the same stored credentials on with no new member
                        // id, so if several responses arrive the web login is sent each time.
                        submitLogin(memberId, password, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error onComplete never runs, so the progress bar is hidden here
                        // and no page opens.
                        setProgressVisibility(progress, View.GONE);
                        Banners.showBanner(root, activity.getString(R.string.error_11));
                    }

                    @Override
                    public void onComplete() {
                        // The page opens only after the stream completes, that is after every
                        // onNext has sent its web login request.
                        setProgressVisibility(progress, View.GONE);

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("title", activity.getString(R.string.quick_links_valet));
                        // The address is the configured mall site base plus the valet parking
                        // path.
                        intent.putExtra("url", ServerUrls.mallSite + "/valet-parking/");
                        activity.startActivity(intent);
                    }
                }));
    }

    /**
     * progress may be null when a caller has no progress bar to show.
     */
    private static void setProgressVisibility(ProgressBar progress, int visibility) {
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }
}
