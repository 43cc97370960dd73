/*
 * Drives the login fragment, reached from the welcome page's login button. logIn fills the member
 * ID and password, idles so the form validates, then clicks the button. The tests cover four
 * cases. A successful login starts TopActivity, stores the account and member ID, and lets in-app
 * messages show. A wrong password shows its banner without leaving the page. The member-ID help
 * dialog starts a dial intent. A malformed ID marks the field and keeps the button disabled.
 */
package com.dalvorix.ginzasix.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.AbstractRegisterButtonsBinding;
import com.dalvorix.ginzasix.binding.LoginBindingBase;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.top.TopActivity;

import org.junit.After;
import org.junit.Before;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging in from the welcome page with member ID and password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private OnboardingDriver app;
    private LoginBindingBase login;

    @Before
    public void openLogin() throws Exception {
        app = OnboardingDriver.launch();
        AbstractRegisterButtonsBinding welcome = app.binding();
        app.click(welcome.loginButton);
        app.waitForFragment(LoginFragment.class);
        login = app.binding();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void logIn(String memberId, String password) {
        login.inputFieldOne.numberInput.setText(memberId);
        login.inputFieldTwo.normalInput.setText(password);
        app.idle();
        app.click(login.buttonLogin);
    }

    @Test
    public void memberLogsInAndReachesTheTopScreen() throws Exception {
        // Messages are suppressed first, so the final check proves the login turned them back on.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
        logIn("100000001", "member2024");

        // waitForStartedActivity waits for the login to finish and returns the started intent,
        // which must target TopActivity.
        assertEquals(TopActivity.class.getName(), app.waitForStartedActivity().getComponent().getClassName());
        assertTrue(RealmManager.hasAccount());
        assertEquals("100000001", AppPreferences.getInstance().getMemberId());
        // in-app messages are shown to a logged-in member
        assertFalse(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
    }

    @Test
    public void wrongPasswordShowsItsMessageAndStaysOnLogin() throws Exception {
        logIn("100000001", "wrong123");

        app.waitUntil("the wrong-password banner", () -> app.shows(R.string.error_3));
        // The refused login starts no activity.
        assertNull(shadowOf(app.activity).peekNextStartedActivity());
        // No account is saved after a refused login.
        assertFalse(RealmManager.hasAccount());
    }

    /** Forgotten member ID: the help dialog dials the help line. */
    @Test
    public void forgottenMemberIdHelpDialsTheHelpLine() {
        // The member-ID field's action view opens the help dialog, and the phone-number view
        // inside it starts the dial.
        app.click(login.inputFieldOne.action);
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.number_phone));

        Intent dial = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is tel: followed by the number's string resource, so changing that resource
        // changes both sides alike.
        assertEquals("tel:" + app.activity.getString(R.string.forgot_memberid_dialog_phone_number),
                dial.getData().toString());
    }

    @Test
    public void malformedMemberIdIsMarkedAndTheButtonStaysOff() {
        // The password is filled while its field has focus, then focus moves away, so the test can
        // check how a filled, unfocused field keeps its label.
        login.inputFieldTwo.normalInput.requestFocus();
        login.inputFieldTwo.normalInput.setText("member2024");
        login.inputFieldOne.numberInput.requestFocus();
        // Five digits, unlike the nine-digit IDs that log in elsewhere, must give the format
        // error.
        login.inputFieldOne.numberInput.setText("12345");
        app.idle();

        assertEquals(app.activity.getString(R.string.error_4), login.inputFieldOne.error.getText().toString());
        assertFalse(login.buttonLogin.isEnabled());
        // the filled password field keeps its name above it once it loses focus
        assertEquals(app.activity.getString(R.string.prompt_password), login.inputFieldTwo.label.getText().toString());
    }
}
