/*
 * Robolectric tests of the account merge flow against a StandInServer started by MemberScreens,
 * with the app signed in as a member before each test. submit drives the form as far as the
 * server's check. The tests then type a word into the confirmation dialog, check the stored member
 * ID in AppPreferences and try logins through ApiClient to see what the server accepts afterwards.
 * post acts as a second phone by calling the server's member API over plain HTTP, so one test can
 * merge an ID outside the app and check that the app moves to the new ID.
 */
package com.dalvorix.ginzasix.ui.mergeAccount;

import static com.dalvorix.ginzasix.MemberScreens.findText;
import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.profile.MyPageFragment;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;

/**
 * Merge account against the stand-in: the card's member ID and birthday are verified, the merge
 * is confirmed with the word "Register", and afterwards the stand-in knows only the card's ID; a
 * wrong birthday or a wrong word stops it. A phone still signed in as a member ID that another
 * phone merged is moved to the new ID by the auto merge.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeAccountTest {

    /**
     * A new server is started for each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MemberScreens.startServer();
        // Signs the app in as the old member ID that each merge starts from.
        MemberScreens.signIn("100000001", "member2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the merge form, enters the card's member ID and a birthday and submits them. */
    private static void submit(MergeAccountActivity activity, String birthday) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Continue opens the form, whose fields exist only once button_next does, hence the wait.
        activity.findViewById(R.id.button_continue).performClick();
        waitFor(() -> activity.findViewById(R.id.button_next) != null);
        // The birthday field is found by its initial text, so this works only while the field
        // still shows that text.
        findText(root, "Apr 12, 1985").setText(birthday);
        ((EditText) activity.findViewById(R.id.inputFieldNumber)).setText("200000001");
        activity.findViewById(R.id.check_terms).performClick();
        // Next sends the ID and birthday to the server; the caller waits for the outcome.
        activity.findViewById(R.id.button_next).performClick();
    }

    @Test
    public void mergesTheCardMemberIdAfterTheConfirmationWord() throws Exception {
        MergeAccountActivity activity = Robolectric.buildActivity(MergeAccountActivity.class).setup().get();
        // The card member 200000001 was born on 1 January 1970.
        submit(activity, "Jan 1, 1970");
        // A matching ID and birthday lead to a showing confirmation dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_merge)).setText("register");
        // The lower-case word is accepted, so the check ignores case; dialog_instruction is the
        // view that submits it here.
        confirm.findViewById(R.id.dialog_instruction).performClick();
        // memberId_merged becomes visible once the server has merged, and by then the stored
        // member ID is the card's.
        waitFor(() -> confirm.findViewById(R.id.memberId_merged).getVisibility() == View.VISIBLE);
        assertEquals("200000001", AppPreferences.getInstance().getMemberId());

        // dialog_title is the view that moves on to TopActivity here.
        confirm.findViewById(R.id.dialog_title).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());

        // The old ID is now merged: its login is refused, the card's ID takes the password.
        assertNotNull(ApiClient.login("200000001", "member2024").blockingLast());
        try {
            ApiClient.login("100000001", "member2024").blockingLast();
            fail("the merged member ID could still log in");
        } catch (HttpException e) {
            // The refusal is recognised by status 210 in the parsed error body, not only by the
            // HTTP failure.
            assertEquals(210, ResponseParser.parseErrorBody(e.response()).getStatus());
        }
    }

    /** A call to the stand-in's member API as another phone makes it; returns the reply body. */
    private String post(String path, String json, String token) throws Exception {
        // url() gets a bare "api/" appended, so it must end in a slash.
        HttpURLConnection call = (HttpURLConnection) new URL(server.url() + "api/" + path).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        // The login call goes without a token; the link call uses the bearer token that login
        // returned.
        if (token != null) {
            call.setRequestProperty("Authorization", "Bearer " + token);
        }
        call.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for an HTTP error status, so a refused call fails the
        // test.
        return new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void phoneStillSignedInAsTheMergedIdIsMovedToTheNewOne() throws Exception {
        // The app is now signed in as the ID that the other phone merges.
        MemberScreens.signIn("100000002", "sixmember1");
        // Another phone merges 100000002 into the card member 200000002.
        String login = post("oauth2/login", "{\"loginKey\":\"100000002\",\"password\":\"sixmember1\"}", null);
        // The token sits at result.access_token of the login reply.
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("result").get("access_token").getAsString();
        // Links the old ID to the card member on the server only, so the app's stored ID is still
        // the old one.
        post("members/100000002/link", "{\"newMemberId\":\"200000002\",\"password\":\"sixmember1\"}", token);

        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        // Opening the profile tab makes the app talk to the server as the old ID, and the wait
        // then expects the stored ID to switch.
        activity.replaceFragment(R.id.top_content_container, MyPageFragment.newInstance(MyPageFragment.MyPageTab.PROFILE));
        waitFor(() -> "200000002".equals(AppPreferences.getInstance().getMemberId()));
    }

    @Test
    public void mismatchedBirthdayAndWrongWordAreRefused() throws Exception {
        MergeAccountActivity activity = Robolectric.buildActivity(MergeAccountActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The birthday is one day off the card member's.
        submit(activity, "Jan 2, 1970");
        // The refusal shows the error_2 text on the form and opens no dialog.
        waitFor(() -> findText(root, activity.getString(R.string.error_2)) != null);
        assertNull(ShadowDialog.getLatestDialog());

        // Corrected in place, and Next is clicked directly since the rest of the form is still
        // filled.
        findText(root, "Jan 2, 1970").setText("Jan 1, 1970");
        activity.findViewById(R.id.button_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_merge)).setText("merge");
        // Any word other than the confirmation word is refused.
        confirm.findViewById(R.id.dialog_instruction).performClick();

        TextView positive = confirm.findViewById(R.id.dialog_btnpositive);
        // The refusal shows as the positive button's text turning red_error.
        assertEquals(activity.getColor(R.color.red_error), positive.getCurrentTextColor());
        // the text that turns red names the word to type
        assertTrue(positive.getText().toString().toLowerCase().contains("register"));
        // Nothing was merged: the app keeps the old ID, and that ID still logs in.
        assertEquals("100000001", AppPreferences.getInstance().getMemberId());
        assertNotNull(ApiClient.login("100000001", "member2024").blockingLast());
    }
}
