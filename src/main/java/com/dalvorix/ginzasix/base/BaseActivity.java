/*
 * Base for the app's activities. Before attach and again in onCreate, it applies the stored
 * language preference. It makes the status bar transparent and draws content behind it. It also
 * starts the HandlerManager's database handlers, whose two callbacks finish this activity and the
 * ones below it with the same affinity, and detaches them in onDestroy. It supplies fragment
 * navigation helpers: push adds to the back stack, while replace empties it first. Its toolbar
 * setup shows the up arrow only while that back stack has entries. Injection of handlerManager
 * happens in ComponentActivityBase when the context becomes available, which is before onCreate
 * uses it.
 */
package com.dalvorix.ginzasix.base;

import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.LocaleList;
import android.transition.AutoTransition;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import io.reactivex.disposables.CompositeDisposable;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.analytics.AnalyticsTracker;
import com.dalvorix.ginzasix.database.HandlerManager;
import com.dalvorix.ginzasix.inappmessaging.InAppMessagingToggle;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.LocaleUtils;

import java.util.Locale;

public abstract class BaseActivity extends ComponentActivityBase {

    /**
     * Holds subclasses' Rx subscriptions; clear() in onDestroy disposes them but leaves the
     * container reusable.
     */
    protected final CompositeDisposable disposables;
    protected final AnalyticsTracker tracker;
    protected InAppMessagingToggle component;

    /**
     * Package-private so ActivityBinder can assign it during injection; onCreate and onDestroy
     * dereference it, so it must be set before onCreate.
     */
    HandlerManager handlerManager;

    {
        String className = this.getClass().getSimpleName();
        disposables = new CompositeDisposable();
        tracker = new AnalyticsTracker();
    }

    /**
     * Mutates the context's own Configuration to the given locale and, from API 24, also makes a
     * one-entry LocaleList the process default, then wraps a context built from that
     * configuration.
     */
    private ContextWrapper wrapContextWithLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();

        configuration.setLocale(locale);

        if (AppUtils.isAtLeastSdk(24)) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }

        return new ContextWrapper(context.createConfigurationContext(configuration));
    }

    /**
     * Initializes the {@link com.dalvorix.ginzasix.database.DatabaseHandler}s
     * for real time database monitoring. Both callbacks finish the activity affinity.
     */
    private void initHandlers() {
        // Callbacks must be set before initHandlers, because the manager hands them to the
        // handlers only when it builds them.
        handlerManager.setFirstCallback(this::finishAffinity);
        handlerManager.setSecondCallback(this::finishAffinity);
        handlerManager.initHandlers();

    }

    /**
     * Slides the new fragment in from the end edge, and the back stack entry lets Back return to
     * the previous fragment.
     */
    public void pushFragment(int resId, Fragment mFragment) {

        mFragment.setEnterTransition(new Slide(Gravity.END));
        android.app.FragmentManager mFragmentManager = getFragmentManager();

        Fragment currentFragment = mFragmentManager.findFragmentById(resId);

        if(currentFragment != null && currentFragment.isVisible()) {
            //Provide new transition for exiting Fragments
            currentFragment.setExitTransition(new AutoTransition());
        }

        android.app.FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment's toString() serves as both its tag and its back stack name.
        mFragmentTransaction.replace(resId, mFragment, mFragment.toString());
        mFragmentTransaction.addToBackStack(mFragment.toString());
        mFragmentTransaction.commit();
    }

    protected void fitViewToToolbar(final View titleView, final Toolbar mToolbar) {
        // Posted so widths are read after layout; e.g. toolbar 1080 and title 900 give offset 180
        // and new width 1080 - 360 = 720, and nothing changes when the title is at least as wide
        // as the toolbar.
        mToolbar.postDelayed(new Runnable() {
            @Override
            public void run() {

                //inset title relative to toolbar position
                int left = mToolbar.getWidth();

                //remove offset of back button and menu item view
                int offset = left - titleView.getWidth();
                if(offset > 0) {
                    int newLeft = left - (offset * 2);
                    titleView.setMinimumWidth(newLeft);
                    titleView.getLayoutParams().width = newLeft;
                }
            }
        }, 0);
    }

    protected void hideKeyboard() {

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService may return null, in which case the keyboard is left alone.
        if(inputManager == null) return;

        inputManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
    }

    public abstract ViewDataBinding getBinding();

    /**
     * Unlike pushFragment, this resets navigation: the new fragment becomes the only one, with no
     * back stack entry of its own.
     */
    public void replaceFragment(int resId, Fragment mFragment) {

        mFragment.setEnterTransition(new Fade(Fade.IN));
        android.app.FragmentManager mFragmentManager = getFragmentManager();

        Fragment currentFragment = mFragmentManager.findFragmentById(resId);
        if(currentFragment != null && currentFragment.isVisible()) {
            currentFragment.setEnterTransition(new Fade(Fade.IN));
            currentFragment.setExitTransition(new Fade(Fade.OUT));
        }

        //get rid of all fragments in back stack since popping the back stack only pops 1 fragment
        mFragmentManager.popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);

        //replace current fragment
        android.app.FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // popBackStack is asynchronous, but it is queued ahead of this commit, so the stack is
        // emptied before the replace runs.
        mFragmentTransaction.replace(resId, mFragment, mFragment.toString());
        mFragmentTransaction.commit();
    }

    /**
     * Each call registers another back stack listener; the listener shows the up arrow only while
     * the stack has entries.
     */
    protected void setupToolbar(Toolbar mToolbar) {
        //initialize toolbar
        if(mToolbar != null) {
            // The empty title keeps the toolbar from showing the activity label.
            mToolbar.setTitle("");
            //load toolbar
            setSupportActionBar(mToolbar);
        }
        //allow back navigation
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        getFragmentManager().addOnBackStackChangedListener(new android.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                ActionBar actionBar = getSupportActionBar();
                if(actionBar != null) {
                    if(getFragmentManager().getBackStackEntryCount() > 0) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    } else {
                        actionBar.setDisplayHomeAsUpEnabled(false);
                    }
                }
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        String language = AppPreferences.getInstance().getLanguagePref();
        Locale locale = new Locale(language);

        super.attachBaseContext(wrapContextWithLocale(newBase, locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        // The window flags that follow make the status bar transparent and draw content behind it.
        super.onCreate(savedInstanceState);

        //lay out content behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //apply background to status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        //persists language
        String language = AppPreferences.getInstance().getLanguagePref();
        // The locale is applied again here through LocaleUtils, in addition to the wrapped base
        // context.
        Locale locale = new Locale(language);
        LocaleUtils.setAppLocale(locale, this);

        // Needs handlerManager already injected; the handlers start listening for as long as this
        // activity lives.
        initHandlers();

        tracker.init(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Detaches the listeners and drops the callbacks, so a callback can no longer finish this
        // activity after it is destroyed.
        handlerManager.clearHandlers();
        disposables.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle back button press
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like Back; the keyboard is hidden first so it does not
            // stay open over the previous screen.
            case android.R.id.home:
                hideKeyboard();
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
