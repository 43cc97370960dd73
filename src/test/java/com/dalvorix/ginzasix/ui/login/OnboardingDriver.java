/*
 * Test helper that points the app's API clients at a local StandInServer and then drives screens
 * under Robolectric's paused main looper. serve() must run first, because it starts the server and
 * re-points ServerUrls and every client. launch() adds a cold start of the app that must end on
 * OnboardingActivity, and open() swaps in another BaseActivity. The public activity field is the
 * state every other method reads: fragment() and binding() find the page in its pagerContainer,
 * click(), idle() and waitUntil() advance the looper, and shows() searches the view tree. stop()
 * has to be called after each test to shut the server down.
 */
package com.dalvorix.ginzasix.ui.login;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.StartApp;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.api.ServiceClient;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.binding.BaseOnboardingBinding;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.stubserver.StandInServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Drives the onboarding screens in tests: the stand-in server on loopback, the app brought up
 * from its launcher to the welcome page, the fragment shown and its binding, waiting for requests.
 */
public final class OnboardingDriver {

    /**
     * Public so tests can reach the server directly, for example its url(); stop() shuts it down.
     */
    public final StandInServer server;
    /**
     * Stays null after serve() alone until launch() or open() sets it, and fragment(), binding(),
     * waitForStartedActivity() and shows() all dereference it.
     */
    public BaseActivity activity;

    private OnboardingDriver(StandInServer server) {
        this.server = server;
    }

    /**
     * Starts the stand-in server and points the clients at it.
     */
    public static OnboardingDriver serve() throws Exception {
        // Port 0 is passed, and the address actually used is read back from url() on the next line
        // rather than assumed.
        StandInServer server = StandInServer.start(0);
        // Runs before the init calls because they take their base URLs from the ServerUrls fields
        // read right after this call.
        ServerUrls.useServer(server.url());
        ApiClient.init(ServerUrls.memberApi);
        MemberRequests.init(ServerUrls.platform, ServerUrls.platformClientApiId);
        ServiceClient.init(ServerUrls.webLogin);
        return new OnboardingDriver(server);
    }

    /**
     * With the stand-in server up, launches the app from its launcher to the welcome page.
     */
    public static OnboardingDriver launch() throws Exception {
        // The clients point at the server before the app starts, so the start's first requests
        // already go there.
        OnboardingDriver driver = serve();
        Activity activity = StartApp.AppStart.launch().activity;
        // Any activity other than OnboardingActivity means the start path took another branch, and
        // the message names the activity it reached.
        assertTrue("start did not reach onboarding: " + activity, activity instanceof OnboardingActivity);
        driver.activity = (OnboardingActivity) activity;
        return driver;
    }

    /** Opens a screen whose fragments sit in the onboarding layout's container (settings). */
    public void open(Class<? extends BaseActivity> screen) {
        // setup() runs create, start, resume and visible, so the screen is fully shown before
        // idle() drains its posted work; the previous activity is replaced here but not finished.
        activity = Robolectric.buildActivity(screen).setup().get();
        idle();
    }

    public void stop() {
        server.stop();
    }

    public Fragment fragment() {
        // Works only for activities whose binding is a BaseOnboardingBinding, otherwise the cast
        // throws ClassCastException; returns null when nothing sits in pagerContainer.
        return activity.getFragmentManager().findFragmentById(
                ((BaseOnboardingBinding) activity.getBinding()).pagerContainer.getId());
    }

    /**
     * The cast is unchecked and T is chosen by the caller's assignment, so a wrong type shows up
     * as ClassCastException at the caller's variable, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends ViewDataBinding> T binding() {
        // A null fragment() throws NullPointerException here.
        return (T) DataBindingUtil.getBinding(fragment().getView());
    }

    /** Clicks, then lets the screen settle. */
    public void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Advances the paused looper's clock by 200 ms, running the tasks due in that span; anything
     * posted with a longer delay stays queued.
     */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Runs the main looper until done holds (requests run on their own threads), at most 15 s. */
    public void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline uses the wall clock, not looper time, because the awaited work runs on real
        // background threads.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which is what ends the loop on timeout.
                fail("timed out waiting for " + what);
            }
            // Each round delivers results posted back to the main thread by advancing the looper
            // 100 ms, then sleeps 20 ms of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public <T extends Fragment> T waitForFragment(Class<T> type) throws InterruptedException {
        // The check uses isInstance, so a subclass of type also satisfies it.
        waitUntil(type.getSimpleName(), () -> type.isInstance(fragment()));
        // Looks the fragment up again rather than keeping the one the check saw.
        return type.cast(fragment());
    }

    /** The activity the screen started, once it has started one. */
    public Intent waitForStartedActivity() throws InterruptedException {
        // peek leaves the intent queued so the next line can take it; getNextStartedActivity
        // removes it, so a second call would wait for a further start.
        waitUntil("an activity start", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** True when a visible view of the activity shows the text (a banner or a field error). */
    public boolean shows(int stringRes) {
        // Compares the whole text exactly, not a substring, starting from the activity window's
        // decor view, so dialogs in their own windows are not searched.
        return contains(activity.getWindow().getDecorView(), activity.getString(stringRes));
    }

    /**
     * Depth-first search in which an invisible or gone view prunes its whole subtree; only each
     * view's own visibility flag counts, not its size or position.
     */
    private static boolean contains(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
