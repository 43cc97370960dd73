/*
 * Exercises the password-reset form reached from the login page. Setup launches the welcome page,
 * goes to login, and opens the reset form by invoking the clickable span over the forgot-password
 * text. fill writes the member ID, the e-mail and its confirmation, plus a July 1990 birthday
 * formatted by DateFormatter, then idles so the form validates. The tests either submit and check
 * the confirmation dialog and the server's refusal of the old password, or check a refused
 * birthday, or check a mismatch caught on the form itself.
 */
package com.dalvorix.ginzasix.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.binding.AbstractRegisterButtonsBinding;
import com.dalvorix.ginzasix.binding.CardRegisterBinding;
import com.dalvorix.ginzasix.binding.LoginBindingBase;
import com.dalvorix.ginzasix.ui.login.LoginFragment;
import com.dalvorix.ginzasix.ui.login.OnboardingDriver;
import com.dalvorix.ginzasix.utils.DateFormatter;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit2.HttpException;

/**
 * Password reset: from the login page's link, a member who forgot the password identifies
 * with member ID, e-mail and birthday; the server mails a temporary password and the old one
 * stops working.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private OnboardingDriver app;
    private CardRegisterBinding form;

    @Before
    public void openReset() throws Exception {
        app = OnboardingDriver.launch();
        AbstractRegisterButtonsBinding welcome = app.binding();
        app.click(welcome.loginButton);
        app.waitForFragment(LoginFragment.class);
        LoginBindingBase login = app.binding();
        Spanned links = (Spanned) login.forgotPassword.getText();
        // The link text may carry several spans. The position of the forgot-password message
        // selects the span at its first character, and calling onClick runs the same handler a tap
        // there would.
        int at = links.toString().indexOf(app.activity.getString(R.string.forgot_login_message_password));
        links.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(login.forgotPassword);
        app.waitForFragment(ForgotPasswordFragment.class);
        form = app.binding();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The default day is 5, the birthday that passes; wrongBirthdayIsRefused passes 6 to be one
     * day off.
     */
    private void fill(String memberId, String email, String confirmation) {
        fill(memberId, email, confirmation, 5);
    }

    private void fill(String memberId, String email, String confirmation, int dayOfJuly1990) {
        // Only year, month and day are set; the time of day stays the current one before
        // formatDate turns the date into text.
        Calendar birthday = Calendar.getInstance();
        birthday.set(1990, Calendar.JULY, dayOfJuly1990);
        form.inputFieldFirst.numberInput.setText(memberId);
        form.inputFieldSecond.normalInput.setText(email);
        form.inputFieldThird.normalInput.setText(confirmation);
        form.inputFieldFourth.normalInput.setText(DateFormatter.getInstance().formatDate(birthday.getTime()));
        // idle lets the form validate the new text before a test reads an error or clicks the
        // button.
        app.idle();
    }

    @Test
    public void memberGetsATemporaryPassword() throws Exception {
        fill("100000002", "john.smith@mail.example", "john.smith@mail.example");
        app.click(form.createButton);

        // The reset request completes asynchronously, so the test waits for the dialog instead of
        // reading it right after the click.
        app.waitUntil("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sent.isShowing());
        // Pressing the dialog's positive button must lead back to the login page.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitForFragment(LoginFragment.class);

        try {
            // The reset replaced the old password, so logging in with it now gets HTTP 400.
            ApiClient.login("100000002", "sixmember1").blockingLast();
            fail("the old password still logs in");
        } catch (HttpException expected) {
            assertEquals(400, expected.code());
        }
    }

    @Test
    public void wrongBirthdayIsRefused() throws Exception {
        fill("100000002", "john.smith@mail.example", "john.smith@mail.example", 6);
        app.click(form.createButton);

        app.waitUntil("the birthday refusal", () -> app.shows(R.string.error_13));
        // A refused request must leave the password unchanged; this login is not in a try, so it
        // fails the test if the old password stopped working.
        ApiClient.login("100000002", "sixmember1").blockingLast();
    }

    @Test
    public void mismatchedAddressesKeepTheButtonOff() {
        // The confirmation differs from the address by two swapped letters. The mismatch shows on
        // the form without any submit.
        fill("100000002", "john.smith@mail.example", "john.smith@mail.exampel");

        assertEquals(app.activity.getString(R.string.forgot_password_email_mismatch),
                form.inputFieldThird.error.getText().toString());
        assertFalse(form.createButton.isEnabled());
    }
}
