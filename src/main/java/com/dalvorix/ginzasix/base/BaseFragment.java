/*
 * Base for framework fragments. In onCreate it gets the InAppMessagingToggle through a Hilt entry
 * point on the application and starts the analytics tracker. It clears Rx subscriptions in
 * onDestroy and re-applies the stored language in every onResume. In onPause it records whether
 * the pausing screen is one of two particular fragments. It also offers keyboard helpers, screen
 * tracking and ActionBar up-arrow updates in onStart. FragmentViewState lets a ProgressDelegate
 * read this fragment's visible and active flags.
 */
package com.dalvorix.ginzasix.base;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvorix.ginzasix.analytics.AnalyticsTracker;
import com.dalvorix.ginzasix.feedback.NoInternetFragment;
import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.inappmessaging.InAppMessagingToggle;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.customView.ProgressDelegate;
import com.dalvorix.ginzasix.ui.profile.PointsFragment;
import com.dalvorix.ginzasix.utils.LocaleUtils;

import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

public class BaseFragment extends Fragment {

    public final String simpleName = getClass().getSimpleName();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final AnalyticsTracker tracker = new AnalyticsTracker();

    protected InAppMessagingToggle component;

    /**
     * None of the three flags is changed in this class; subclasses set them, and FragmentViewState
     * reads them.
     */
    protected boolean visible = false;

    protected boolean active = false;
    protected boolean resumed = false;

    /**
     * Updates back button of the activity's {@link ActionBar}
     */
    private void updateHomeButton() {
        // Uses the framework ActionBar of the host activity; if there is none, nothing changes.
        ActionBar actionBar = getActivity().getActionBar();
        if(actionBar != null) {
            // The up arrow shows only when the activity's fragment back stack has at least one
            // entry.
            if(getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    private void initComponent() {
        // Needs an attached activity; the component comes from the application-level Hilt graph
        // through ComponentProvider.
        component = EntryPointAccessors.fromApplication(getActivity().getApplicationContext(), ComponentProvider.class).getComponent();
    }

    public void hideKeyboard() {
        if(getActivity() == null) return;

        final View view = getActivity().getCurrentFocus();
        // With no focused view, there is no window token, so nothing is hidden.
        if(view != null) {
            //hide keyboard for the currently focused view
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the fragment may have detached before the posted
                    // runnable runs.
                    if(getActivity() == null) return;

                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if(inputManager == null) return;

                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });
        }
    }

    public void setKeyboardVisible(View view, boolean visible) {
        if(view == null || getActivity() == null) return;

        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if(inputManager == null) return;
        if(visible) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            inputManager.showSoftInput(view, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the tracker init, so subclasses can use component from onCreate on.
        initComponent();

        tracker.init(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes true only when the pausing fragment is a NoInternetFragment or PointsFragment;
        // any other fragment's pause resets the flag to false.
        AppPreferences.getInstance().setBrightestScreenOpened(this instanceof NoInternetFragment
                || this instanceof PointsFragment);
    }

    @Override
    public void onResume() {
        super.onResume();

        //persists language
        String language = AppPreferences.getInstance().getLanguagePref();
        Locale locale = new Locale(language);
        // Re-applied on each resume so the language preference holds after returning to this
        // fragment.
        LocaleUtils.setAppLocale(locale, getActivity());

    }

    @Override
    public void onStart() {
        super.onStart();

        // Called on each start so the arrow matches a back stack changed while this fragment was
        // stopped.
        updateHomeButton();
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public void toggleKeyboard() {
        if(getActivity() == null) return;

        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if(inputManager == null) return;
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    protected void trackScreen(String screenName) {

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        // Assumes an attached activity whose application is a G6Application; logs a "track_screen"
        // event with the name under "screen_name".
        G6Application application = ((G6Application) getActivity().getApplication());
        application.getAnalytics().logEvent("track_screen", bundle);
    }

    public void applyVisibility(final int visibility, final View view) {
        view.setVisibility(visibility);
    }

    public abstract class FragmentViewState implements ProgressDelegate {

        protected FragmentViewState() {}

        @Override
        public boolean isVisible() {
            return BaseFragment.this.visible;
        }

        @Override
        public boolean isActive() {
            // Counts as active if either resumed or active is set.
            return BaseFragment.this.resumed || BaseFragment.this.active;
        }
    }

    /**
     * Hilt entry point looked up in initComponent to get the component from the application graph.
     */
    public interface ComponentProvider {

        InAppMessagingToggle getComponent();
    }
}
