/*
 * Activity base that ends a session after a long pause. onSaveInstanceState stores the current
 * time in a bundle and stores that bundle in the activity's own intent. On the next onResume, if
 * more than six whole hours have passed, it sends the user to the top screen or to onboarding.
 * Which one depends on whether the local store holds an account.
 */
package com.dalvorix.ginzasix.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;

import java.util.Calendar;

public abstract class SessionTimeoutActivity extends BaseActivity {

    /**
     * Applies a background color; does nothing unless overridden.
     */
    public void applyColor(int color){ /* no-op */ }

    /**
     * Applies a background {@link Drawable}; does nothing unless overridden.
     */
    public void applyBackground(Drawable drawable){ /* no-op */ }

    private void redirectToOnboarding() {

        Intent intent = new Intent(this, OnboardingActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so onboarding becomes its
        // only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * When this activity is already the top screen, it switches to the home tab instead of
     * restarting itself.
     */
    private void redirectToTop() {
        //reselect home instead of redirecting if this is the top activity
        if(this instanceof TopActivity) {
            ((TopActivity) this).selectHomeTab();
        } else {
            Intent intent = new Intent(this, TopActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent            = getIntent();
        Bundle checkLoggedInMode = intent.getExtras();

        if (checkLoggedInMode != null) {

            // This bundle exists only after onSaveInstanceState has put it into the intent;
            // otherwise there is no pause to measure.
            Bundle stateOfActivity = checkLoggedInMode.getBundle("loggedIn_activities");
            if ( stateOfActivity != null) {

                long pauseTime = stateOfActivity.getLong("pause_time");
                // A missing pause_time reads as 0, which skips the check.
                if (pauseTime > 0) {

                    //check if more than 6 hours have passed since the pause time
                    long now = Calendar.getInstance().getTimeInMillis();
                    // Integer division floors to whole hours: 6 h 59 min gives 6, which does not
                    // redirect, while 7 h gives 7, which does.
                    long hours = (now - pauseTime) / (1000 * 60 * 60);
                    if (hours > 6) {

                        // With a stored account the session goes back to the top screen; without
                        // one it goes to onboarding.
                        if (RealmManager.hasAccount()) {
                            redirectToTop();
                        } else {
                            redirectToOnboarding();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putLong("pause_time", Calendar.getInstance().getTimeInMillis());
        // Putting the bundle in the intent lets onResume find pause_time through getIntent() later
        // in this activity's life.
        getIntent().putExtra("loggedIn_activities", outState);
        super.onSaveInstanceState(outState);
    }
}
