package com.dalvorix.ginzasix.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvorix.ginzasix.binding.AbstractRegisterButtonsBinding;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.top.TopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * J2: the welcome page the start shows lets a visitor in as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingWelcomeFragmentTest {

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
        AbstractRegisterButtonsBinding welcome = app.binding();
        // J27: the page's screen view went to Analytics
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.contains("track_screen")
                && log.msg.contains("OnboardingWelcomeFragment")));
        app.click(welcome.guestButton);

        assertEquals(TopActivity.class.getName(), app.waitForStartedActivity().getComponent().getClassName());
        assertTrue(app.activity.isFinishing());
        assertFalse(RealmManager.hasAccount());
    }
}
