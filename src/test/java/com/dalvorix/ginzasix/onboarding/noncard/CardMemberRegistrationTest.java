/*
 * Drives onboarding for a card member through OnboardingDriver, field by field and screen by
 * screen. A wrong birthday is refused before the right one is accepted. Then come e-mail and
 * password, the completion page, and a shop code entered in a dialog. The run ends with the move
 * to TopActivity. Afterward Realm is cleared and a fresh login with the new password checks that
 * the server kept the e-mail.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import static org.junit.Assert.assertEquals;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.binding.AbstractDoneFormBinding;
import com.dalvorix.ginzasix.binding.AbstractRegisterButtonsBinding;
import com.dalvorix.ginzasix.binding.ConfirmDialogBinding;
import com.dalvorix.ginzasix.binding.DialogInputBinding;
import com.dalvorix.ginzasix.binding.DisclaimerBinding;
import com.dalvorix.ginzasix.binding.InputFieldBinding;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingDriver;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.utils.DateFormatter;

import androidx.databinding.DataBindingUtil;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A card member (known to the server, not yet registered in the app) verifies card and
 * birthday, sets e-mail and password, sends a shop code, and then logs in with them.
 */
@RunWith(RobolectricTestRunner.class)
public class CardMemberRegistrationTest {

    private OnboardingDriver app;

    @Before
    public void setUp() throws Exception {
        app = OnboardingDriver.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static String displayDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero, so (1970, 1, 2) sets 2 January 1970. DateFormatter
        // renders it in the same form the date field expects.
        calendar.set(year, month - 1, day);
        return DateFormatter.getInstance().formatDate(calendar.getTime());
    }

    @Test
    public void cardMemberRegistersSendsAShopCodeAndLogsIn() throws Exception {
        AbstractRegisterButtonsBinding welcome = app.binding();
        app.click(welcome.registerButton);
        DisclaimerBinding question = app.binding();
        app.click(question.yesButton);

        app.waitForFragment(AuthenticateCardFragment.class);
        InputFieldBinding card = app.binding();
        card.firstField.numberInput.setText("200000001");
        // A birthday that is not the card's: the app compares it with the returned member's.
        card.secondField.numberInput.setText(displayDate(1970, 1, 2));
        app.idle();
        app.click(card.nextButton);
        // The app must show error_2 before the test moves on; the same card screen stays open for
        // the corrected date.
        app.waitUntil("the card refusal", () -> app.shows(R.string.error_2));

        card.secondField.numberInput.setText(displayDate(1970, 1, 1));
        app.idle();
        app.click(card.nextButton);

        app.waitForFragment(EmailRegistrationFragment.class);
        AbstractDoneFormBinding email = app.binding();
        email.firstInputField.normalInput.setText("card.member@mail.example");
        email.secondInputField.normalInput.setText("cardpass1");
        app.idle();
        app.click(email.doneButton);

        app.waitForFragment(RegisterCompleteFragment.class);
        ConfirmDialogBinding complete = app.binding();
        assertEquals("200000001", complete.messageText.getText().toString());

        app.click(complete.positiveButton);
        // The shop-code dialog is not part of the fragment's binding, so its binding is found from
        // a view inside it.
        DialogInputBinding shopCode = DataBindingUtil.findBinding(
                ShadowDialog.getLatestDialog().findViewById(R.id.et_shop_code));
        shopCode.inputField.setText("G6F301");
        app.click(shopCode.positiveButton);
        // The send is asynchronous; the completion page disabling its positive button is the sign
        // that the code was sent.
        app.waitUntil("the shop code to be sent", () -> !complete.positiveButton.isEnabled());

        app.click(complete.negativeButton);
        assertEquals(TopActivity.class.getName(), app.waitForStartedActivity().getComponent().getClassName());

        // Deleting the stored session makes the login below depend only on the new credentials
        // held by the server.
        RealmManager.deleteAll();
        ApiClient.login("200000001", "cardpass1").blockingLast();
        assertEquals("card.member@mail.example", RealmManager.getSession().getPcAddress());
    }
}
