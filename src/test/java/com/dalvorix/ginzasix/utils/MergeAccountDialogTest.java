/*
 * Stores credentials for a member ID that the server from MemberScreens.startServer reports as
 * merged, then runs DataLoader.loadData on a bare AppCompatActivity's decor view and waits until a
 * dialog is showing. The test then checks the merged ID and the title in the dialog, checks that
 * AppPreferences now holds the new ID, and checks that a click on the title closes the dialog. The
 * stored credentials are the only input that leads the loader into the merge flow.
 */
package com.dalvorix.ginzasix.utils;

import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.stubserver.StandInServer;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Recovery after a merge done on the server: the stored member ID 100000003 was merged into
 * 100000004, so the re-login shows the auto-merge dialog with the ID now in force.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeAccountDialogTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // MemberScreens.startServer returns the server already running, and the screens talk to
        // it.
        server = MemberScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reLoginAfterAServerMergeShowsTheIdNowInForce() throws Exception {
        AppPreferences.getInstance().setMemberCredentials("100000003", "oldpass123");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before loadData, so the dialog built from this activity uses the app
        // theme rather than the activity's default.
        activity.setTheme(R.style.AppTheme);
        View root = activity.getWindow().getDecorView();

        new DataLoader(activity, new CompositeDisposable()).loadData(root, null, null);
        // waitFor polls the condition because the dialog appears only after the server round trip.
        // Both null and not-yet-showing dialogs keep it waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100000004", ((TextView) dialog.findViewById(R.id.memberId_merged)).getText().toString());
        assertEquals(activity.getString(R.string.auto_merge_title), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // By the time the dialog shows, the stored member ID has already been replaced by the
        // merged one, so later logins use the ID now in force.
        assertEquals("100000004", AppPreferences.getInstance().getMemberId());

        // The click is sent to the title view, and the dialog is expected to close as a result.
        dialog.findViewById(R.id.dialog_title).performClick();
        assertFalse(dialog.isShowing());
    }
}
