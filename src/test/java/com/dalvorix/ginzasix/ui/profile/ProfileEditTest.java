/*
 * Runs ProfileEditActivity against a StandInServer after signing in. setUp waits for the member's
 * mobile number to appear, the sign that the form is filled from the server. Fields are then found
 * by their current text, so the tests rely on the member's saved values. One test looks up a
 * postal code, edits fields, saves and reads the member back. The other checks the messages for an
 * unknown code and a malformed e-mail.
 */
package com.dalvorix.ginzasix.ui.profile;

import static com.dalvorix.ginzasix.MemberScreens.findText;
import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Profile edit against the stand-in: a looked-up postal code fills the address and the saved
 * changes come back from the server; an unknown postal code and a bad e-mail give their messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private StandInServer server;
    private ProfileEditActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        server = MemberScreens.startServer();
        MemberScreens.signIn("100000001", "member2024");
        activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "09012345678") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the postal code field by the member's saved code, types the new code and taps the load
     * action, which asks the server for the address.
     */
    private void lookUp(String postalCode) {
        findText(root, "1040061").setText(postalCode);
        findText(root, activity.getString(R.string.action_load)).performClick();
    }

    @Test
    public void savedEditWithALookedUpAddressComesBackFromTheServer() throws Exception {
        lookUp("1000005");
        // The lookup answers asynchronously, so both address parts must appear before they are
        // edited.
        waitFor(() -> findText(root, "千代田区") != null && findText(root, "丸の内") != null);
        findText(root, "09012345678").setText("08011112222");
        // The app takes addresses of up to 120 characters.
        String town = "丸の内" + "一丁目".repeat(20);
        findText(root, "丸の内").setText(town);

        activity.findViewById(R.id.profile_save).performClick();
        waitFor(activity::isFinishing);

        // Reading the member back from the server checks what was stored, not what the form shows.
        Member2 saved = ApiClient.getMember("100000001").blockingLast().getMember();
        // RESULT_OK is what the calling page reacts to when the editor closes.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals("1000005", saved.getZipCode());
        assertEquals("千代田区", saved.getAddress2());
        assertEquals(town, saved.getAddress3());
        assertEquals("08011112222", saved.getMobilePhone());
    }

    @Test
    public void unknownPostalCodeAndBadEmailGiveTheirMessages() throws Exception {
        lookUp("9999999");
        // The field's error line carries the message (input_field shows it below the field).
        waitFor(() -> findText(root, activity.getString(R.string.error_26)) != null);

        // The malformed address shows its error while it is typed, with no save attempt, and keeps
        // the save button disabled.
        findText(root, "hanako.yamada@mail.example").setText("hanako@");
        assertNotNull(findText(root, activity.getString(R.string.error_5)));
        assertFalse(activity.findViewById(R.id.profile_save).isEnabled());
    }
}
