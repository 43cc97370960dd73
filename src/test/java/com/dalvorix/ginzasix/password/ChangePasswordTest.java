/*
 * Drives the change-password flow under Robolectric. Setup first logs member 100000002 in through
 * the API, then opens settings, taps the change-password entry and keeps the form's binding. Each
 * test either checks how the form's fields are set up, or fills the current and new password
 * through submit. It then checks the completion screen, the stored password and the server logins,
 * or checks for an error banner while the form stays open. The driver is stopped after every test,
 * and each setup logs in again.
 */
package com.dalvorix.ginzasix.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.text.InputType;
import android.widget.TextView;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.binding.BasePasswordChangedBinding;
import com.dalvorix.ginzasix.binding.BaseSettingsBinding;
import com.dalvorix.ginzasix.binding.ChangePasswordBaseBinding;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingDriver;
import com.dalvorix.ginzasix.ui.settings.SettingsActivity;
import com.dalvorix.ginzasix.ui.settings.SettingsFragment;
import com.dalvorix.ginzasix.utils.PasswordMaskTransformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/**
 * A logged-in member changes the password from the settings; the old one then fails at login
 * and the new one works.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private OnboardingDriver app;
    private ChangePasswordBaseBinding form;

    @Before
    public void openChangePassword() throws Exception {
        app = OnboardingDriver.serve();
        // The login runs through the API before any screen opens, so the settings activity starts
        // for a logged-in member.
        ApiClient.login("100000002", "sixmember1").blockingLast();
        app.open(SettingsActivity.class);
        app.waitForFragment(SettingsFragment.class);
        // Read only after waitForFragment, so the binding belongs to the settings fragment and not
        // to the screen before it.
        BaseSettingsBinding settings = app.binding();
        app.click(settings.changePasswordContainer);
        app.waitForFragment(NewPasswordFragment.class);
        form = app.binding();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Both fields are set, then idle runs pending main-thread work so the form reacts to the new
     * text before the button is clicked.
     */
    private void submit(String current, String newPassword) {
        form.firstInput.normalInput.setText(current);
        form.secondInput.normalInput.setText(newPassword);
        app.idle();
        app.click(form.submitButton);
    }

    @Test
    public void passwordFieldsAreMaskedTextPasswords() {
        // The current-password and new-password fields must both combine the text class with the
        // password variation and use the app's own mask transformation.
        for (TextView field : new TextView[]{form.firstInput.normalInput, form.secondInput.normalInput}) {
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
            assertTrue(field.getTransformationMethod() instanceof PasswordMaskTransformation);
        }
    }

    @Test
    public void memberChangesThePassword() throws Exception {
        // an empty field shows its name once, as the hint; focused, the name moves up to the label
        String name = app.activity.getString(R.string.new_passwd);
        assertEquals(name, form.secondInput.normalInput.getHint().toString().trim());
        assertEquals("", form.secondInput.label.getText().toString().trim());
        form.secondInput.normalInput.requestFocus();
        app.idle();
        assertEquals(name, form.secondInput.label.getText().toString());
        submit("sixmember1", "sixmember2");

        // On success the completion screen shows the new password as text, and the preferences
        // hold it, so the stored credentials follow the change.
        app.waitForFragment(PasswordCompleteFragment.class);
        BasePasswordChangedBinding done = app.binding();
        assertEquals("sixmember2", done.passwordText.getText().toString());
        assertEquals("sixmember2", AppPreferences.getInstance().getPassword());

        // The Realm store is cleared first, so the following logins start without the account the
        // flow saved.
        RealmManager.deleteAll();
        try {
            ApiClient.login("100000002", "sixmember1").blockingLast();
            fail("the old password still logs in");
        } catch (HttpException expected) {
            // The server answers the replaced password with HTTP 400; a successful login or any
            // other code fails the test.
            assertEquals(400, expected.code());
        }
        // Not inside a try: if the new password is refused, the exception fails the test.
        ApiClient.login("100000002", "sixmember2").blockingLast();
    }

    @Test
    public void wrongCurrentPasswordShowsItsMessage() throws Exception {
        // Only the current password is wrong and the new one is valid, so the refusal must come
        // from the current-password check.
        submit("notmine12", "sixmember2");

        app.waitUntil("the wrong-password banner", () -> app.shows(R.string.error_22));
        // After the banner the form is still the visible fragment, so the member can try again.
        assertEquals(NewPasswordFragment.class, app.fragment().getClass());
    }
}
