/*
 * Tests SettingsActivity against a StandInServer after signing in and joining the platform. One
 * test walks through the steps in order. The e-mail opt-in switched off is read back from the
 * member record, and the Japanese choice is read from AppPreferences. Sign-out is confirmed in its
 * dialog, after which the account, the platform session and in-app messages are gone while the
 * language stays. A new SettingsActivity then shows its title from the Japanese resources.
 */
package com.dalvorix.ginzasix.ui.settings;

import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;

import org.junit.After;
import org.junit.Before;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings against the stand-in: the e-mail opt-in is saved to the member, the language is kept,
 * and signing out clears the session (and the platform's) and goes back to onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MemberScreens.startServer();
        MemberScreens.signIn("100000001", "member2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void optInLanguageAndSignOut() throws Exception {
        // joinPlatform gives the member a platform session, so signing out has one to clear.
        MemberScreens.joinPlatform();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The member receives news by e-mail.
        waitFor(() -> ((RadioButton) activity.findViewById(R.id.emails_yes)).isChecked());

        activity.findViewById(R.id.emails_no).performClick();
        // The opt-in lands in the member's FreeTypeDetailNo1 field, where the no button's choice
        // reads as 0. The server is polled because the update is asynchronous.
        waitFor(() -> "0".equals(ApiClient.getMember("100000001").blockingLast().getMember().getFreeTypeDetailNo1()));

        activity.findViewById(R.id.tv_jap_container).performClick();
        // The language preference is written asynchronously, so it is polled.
        waitFor(() -> "ja".equals(AppPreferences.getInstance().getLanguagePref()));

        activity.findViewById(R.id.btn_signout).performClick();
        // Signing out asks for confirmation, and only the latest dialog's positive button goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnpositive).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // hasAccount returning false shows the member session has left RealmManager.
        assertFalse(RealmManager.hasAccount());
        // the coupon platform's session goes too: the next platform call carries none
        assertNull(MemberRequests.showMember().blockingFirst().getMemberCard());
        // no in-app messages once signed out
        assertTrue(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
        // The language choice outlives the sign-out, which is why the next screen is Japanese.
        assertEquals("ja", AppPreferences.getInstance().getLanguagePref());
        // a screen opened after the switch shows the texts of values-ja
        SettingsActivity japanese = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("設定", ((TextView) japanese.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
