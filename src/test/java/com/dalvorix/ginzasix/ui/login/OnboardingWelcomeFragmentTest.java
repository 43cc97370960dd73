/*
 * Robolectric tests of the onboarding welcome page, each starting from a fresh launch through
 * OnboardingDriver and stopping its server afterwards. The guest test clicks the guest button and
 * checks the hand-off to TopActivity with no account stored. The back test installs the
 * AndroidBack shadow so that a Back key press pops the page back stack instead of finishing the
 * activity.
 */
package com.dalvorix.ginzasix.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.view.KeyEvent;

import com.dalvorix.ginzasix.binding.AbstractRegisterButtonsBinding;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.top.TopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The welcome page the start shows lets a visitor in as a guest; Back from the page it opens
 * comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingWelcomeFragmentTest {

    /**
     * Recreated by setUp for every test, so no activity or server state carries over between
     * tests.
     */
    private OnboardingDriver app;

    @Before
    public void setUp() throws Exception {
        app = OnboardingDriver.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void guestEntersTheTopScreenWithoutAnAccount() throws Exception {
        // Typed by the assignment, so the shown fragment's binding must be an
        // AbstractRegisterButtonsBinding or this throws ClassCastException.
        AbstractRegisterButtonsBinding welcome = app.binding();
        // the page's screen view went to Analytics
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.contains("track_screen")
                && log.msg.contains("OnboardingWelcomeFragment")));
        // click idles only 200 ms, so the start of TopActivity may come later and is awaited on
        // the next line with the driver's 15-second limit.
        app.click(welcome.guestButton);

        assertEquals(TopActivity.class.getName(), app.waitForStartedActivity().getComponent().getClassName());
        // The onboarding activity must also have finished itself, not just started the next one.
        assertTrue(app.activity.isFinishing());
        assertFalse(RealmManager.hasAccount());
    }

    /**
     * Back on the register question returns to the welcome page. The Back key runs Android's own
     * Activity.onBackPressed, which pops the pages' back stack; Robolectric's shadow of it only
     * finishes the activity (README, Known limits).
     */
    @Test
    @Config(shadows = AndroidBack.class)
    public void backOnTheRegisterQuestionReturnsToTheWelcomePage() throws Exception {
        AbstractRegisterButtonsBinding welcome = app.binding();
        app.click(welcome.registerButton);
        // Checked at once, without waiting, because the register page appears within click's 200
        // ms idle.
        assertTrue(app.fragment() instanceof RegisterFragment);

        // Both down and up are sent because Activity tracks Back on key down and calls
        // onBackPressed on key up, which here reaches the AndroidBack shadow.
        app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The fragment back-stack pop is posted, so the looper has to run before the check.
        app.idle();

        assertTrue(app.fragment() instanceof OnboardingWelcomeFragment);
        assertFalse(app.activity.isFinishing());
    }

    /** Android's Activity.onBackPressed in place of Robolectric's, which only calls finish(). */
    @Implements(Activity.class)
    public static class AndroidBack extends ShadowActivity {

        @Implementation
        protected void onBackPressed() {
            // @Direct calls Activity's own implementation, bypassing this shadow, so the
            // framework's back-stack handling runs instead of finish().
            reflector(ActivityBack.class, realActivity).onBackPressed();
        }

        /**
         * Reflector accessor: ForType binds the interface to Activity so that its method maps to
         * Activity's onBackPressed.
         */
        @ForType(Activity.class)
        interface ActivityBack {
            @Direct
            void onBackPressed();
        }
    }
}
