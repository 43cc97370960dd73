/*
 * Drives the no-card registration through OnboardingDriver. An e-mail without a full domain is
 * refused, then a valid one creates an account, and the completion page shows the new nine-digit
 * member ID and can reveal the password. Name, birthday, gender and contact screens follow, ending
 * in TopActivity. A fresh login with the new ID then checks how the server stored each value.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.binding.AbstractDoneFormBinding;
import com.dalvorix.ginzasix.binding.AbstractRegisterButtonsBinding;
import com.dalvorix.ginzasix.binding.ConfirmDialogBinding;
import com.dalvorix.ginzasix.binding.ConfirmFormBaseBinding;
import com.dalvorix.ginzasix.binding.DisclaimerBinding;
import com.dalvorix.ginzasix.binding.RadioGroupBinding;
import com.dalvorix.ginzasix.binding.RegisterNonCardBinding2;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingDriver;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.utils.DateFormatter;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new member without a card registers with e-mail and password, gets a member ID, fills
 * in name, birthday, gender and contact details, and then logs in with the new ID.
 */
@RunWith(RobolectricTestRunner.class)
public class NonCardRegistrationTest {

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
    public void newMemberRegistersWithoutACardAndLogsIn() throws Exception {
        AbstractRegisterButtonsBinding welcome = app.binding();
        app.click(welcome.registerButton);
        DisclaimerBinding question = app.binding();
        app.click(question.noButton);

        app.waitForFragment(NonCardEmailFragment.class);
        AbstractDoneFormBinding email = app.binding();
        // An address without a top-level domain gets error_5, and the done button stays disabled
        // until it is corrected.
        email.firstInputField.normalInput.setText("new.member@mail");
        email.secondInputField.normalInput.setText("newpass1");
        app.idle();
        assertEquals(app.activity.getString(R.string.error_5), email.firstInputField.error.getText().toString());
        assertFalse(email.doneButton.isEnabled());

        email.firstInputField.normalInput.setText("new.member@mail.example");
        app.idle();
        app.click(email.doneButton);

        app.waitForFragment(RegisterCompleteFragment.class);
        ConfirmDialogBinding complete = app.binding();
        String memberId = complete.messageText.getText().toString();
        // The member ID is read from the screen, because the login at the end has to use it.
        assertEquals(9, memberId.length());
        // Tapping the password reveals it, and the label beside it then reads Hide.
        app.click(complete.noteText);
        // A null transformation method means the password shows as plain text instead of dots.
        assertNull(complete.noteText.getTransformationMethod());
        assertEquals("newpass1", complete.noteText.getText().toString());
        assertEquals(app.activity.getString(R.string.action_hide), complete.detailText2.getText().toString());
        app.click(complete.negativeButton);

        app.waitForFragment(NonCardMemberFragment.class);
        ConfirmFormBaseBinding names = app.binding();
        names.firstInput.normalInput.setText("Aiko");
        // The Latin text typed into the second name field comes back as the surname in full-width
        // letters, as asserted below.
        names.secondInput.normalInput.setText("Sato");
        app.idle();
        app.click(names.submitButton);

        app.waitForFragment(BiographyFragment.class);
        RadioGroupBinding biography = app.binding();
        Calendar birthday = Calendar.getInstance();
        // The Calendar month constant avoids the zero-based offset; the server stores the date as
        // 19950304, year then month then day.
        birthday.set(1995, Calendar.MARCH, 4);
        biography.inputField.normalInput.setText(DateFormatter.getInstance().formatDate(birthday.getTime()));
        // The first gender option is read back as FEMALE after the login.
        biography.firstOption.setChecked(true);
        app.click(biography.nextButton);

        app.waitForFragment(RegisterNonCardContactFragment.class);
        RegisterNonCardBinding2 contact = app.binding();
        contact.inputFieldFirst.numberInput.setText("09012345678");
        // Only the phone field and the fourth field are filled; the done button is clicked without
        // the others.
        contact.inputFieldFourth.normalInput.setText("Chuo");
        app.idle();
        app.click(contact.doneButton);

        assertEquals(TopActivity.class.getName(), app.waitForStartedActivity().getComponent().getClassName());

        // Deleting the stored session makes the login and the checks below read what the server
        // kept, not what the app held locally.
        RealmManager.deleteAll();
        ApiClient.login(memberId, "newpass1").blockingLast();
        Member2 member = RealmManager.getSession();
        assertEquals("Ｓａｔｏ", member.getMemberSei());
        assertEquals("19950304", member.getBirthday());
        assertEquals(Member2.Gender.FEMALE, member.getGender());
        assertEquals("09012345678", member.getMobilePhone());
    }
}
