/*
 * Waits SPLASH_DURATION_MS on the main thread, then picks the next screen and copies the launch
 * intent's push body and view data onto it. The delayed task is posted once in onCreate and
 * removed in onDestroy, so route runs at most once and never after the activity is gone.
 */
package com.dalvorix.ginzasix.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.binding.ActivitySplashBinding;
import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;

/**
 * The launcher: shows the splash while the update and maintenance gate of {@link BaseActivity}
 * attaches, then opens the top screen for a stored account or the welcome page, handing on a push
 * body and deep-link data, and finishes so that back does not return here.
 */
public class SplashActivity extends BaseActivity {

    /** How long the splash shows; the commit has no splash video, so the view plays none. */
    static final long SPLASH_DURATION_MS = 2000;

    /**
     * Bound to the main looper, so route runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks in onDestroy finds the same Runnable that was
     * posted; a fresh method reference would not match it.
     */
    private final Runnable route = this::route;

    private ActivitySplashBinding binding;

    @Override
    public ActivitySplashBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        handler.postDelayed(route, SPLASH_DURATION_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(route);
        super.onDestroy();
    }

    private void route() {
        // Covers the case where the splash is already closing when the delay ends.
        if (isFinishing()) return;
        Intent next = new Intent(this, RealmManager.hasAccount() ? TopActivity.class : OnboardingActivity.class);
        String pushBody = getIntent().getStringExtra(G6Application.NOTIFICATION_BODY_KEY);
        // The extra is copied only when present, so a plain launch passes no body on.
        if (pushBody != null) {
            next.putExtra(G6Application.NOTIFICATION_BODY_KEY, pushBody);
        }
        // Both the action and the URI are copied, so the next screen sees a deep link as if it had
        // been opened directly.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            next.setAction(Intent.ACTION_VIEW);
            next.setData(getIntent().getData());
        }
        startActivity(next);
        finish();
    }
}
