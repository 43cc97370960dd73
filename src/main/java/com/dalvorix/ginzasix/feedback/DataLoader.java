/*
 * Runs the account-merge request and reports its outcome on the main thread. A progress bar is
 * shown on subscription. A success submits a login and opens a merge-success dialog, while a
 * failure shows a banner with a mapped error message. Completion hides the progress bar and tags
 * analytics with the stored member id. The subscription is added to the caller's
 * CompositeDisposable, so whoever owns that container controls its lifetime.
 */
package com.dalvorix.ginzasix.feedback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.analytics.AnalyticsTracker;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.OAuthLoginResponse;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.utils.LoginHelper;
import com.dalvorix.ginzasix.utils.MergeAccountDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class DataLoader {

    private Activity activity;
    private LoadCallback callback;
    protected CompositeDisposable disposables;

    public DataLoader(Activity activity, CompositeDisposable disposables) {
        this(activity, disposables, null);
    }

    /**
     * callback is handed unchanged to MergeAccountDialog on success, and it is null when the
     * two-argument constructor is used.
     */
    public DataLoader(Activity activity, CompositeDisposable disposables,
                      LoadCallback callback) {
        this.activity = activity;
        this.disposables = disposables;
        this.callback = callback;
    }

    /**
     * Tolerates a null progress bar, so callers may pass none.
     */
    private void setProgressVisibility(ProgressBar progressBar, int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * Credentials are read from preferences before the request and captured by the observer, so
     * the later login submission uses the values stored at call time. view is only used to find a
     * root view for error banners, and progressBar and analyticsTracker may be null.
     */
    public void loadData(final View view, final ProgressBar progressBar, final AnalyticsTracker analyticsTracker) {
        final String memberId = AppPreferences.getInstance().getMemberId();
        final String password = AppPreferences.getInstance().getPassword();

        disposables.add(ApiClient.mergeAccount().observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<OAuthLoginResponse>() {
                    @Override
                    protected void onStart() {
                        // onStart runs when subscribeWith is called, on the calling thread, since
                        // observeOn only moves the later callbacks to the main thread.
                        setProgressVisibility(progressBar, View.VISIBLE);
                    }

                    @Override
                    public void onNext(OAuthLoginResponse response) {
                        // The member id in the response result is passed along as amount to both
                        // the login submission and the success dialog. The progress bar stays
                        // visible until onComplete.
                        String amount = response.getResult().getMemberId();
                        LoginHelper.submitLogin(memberId, password, amount);
                        new MergeAccountDialog(activity, callback).showMergeSuccess(amount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setProgressVisibility(progressBar, View.GONE);
                        e.printStackTrace();
                        // ApiError carries the HTTP and status codes, which ErrorMessages maps to
                        // a string; for example, HTTP 401 with status 206 gives error_13. Any
                        // other throwable falls back to error_11.
                        if (e instanceof ApiError) {
                            ApiError error = ((ApiError) e);
                            String message = ErrorMessages.getInstance(activity)
                                    .getErrorMessage(error.getHttpError(), error.getStatus());
                            Banners.showBanner(view.getRootView(), message);
                        } else {
                            Banners.showBanner(view.getRootView(), activity.getResources().getString(R.string.error_11));
                        }
                    }

                    @Override
                    public void onComplete() {
                        setProgressVisibility(progressBar, View.GONE);
                        if (analyticsTracker != null) {
                            // Re-read here instead of reusing the id captured before the request,
                            // so it reflects the value stored at completion time. An empty id
                            // leaves the tracker untouched.
                            String memberId = AppPreferences.getInstance().getMemberId();
                            if (!TextUtils.isEmpty(memberId)) {
                                analyticsTracker.setUserId(memberId);
                            }
                        }
                    }
                }));

    }
}
