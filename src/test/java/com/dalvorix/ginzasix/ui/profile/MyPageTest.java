/*
 * Tests my page inside TopActivity against a StandInServer after signing in. The first test works
 * out its expected figures from the member's points and looks for those texts, the stage and the
 * barcode. The figures are the sum of all balances and the balance with the earliest expiry,
 * formatted as the screen formats them. The second test edits the surname through
 * ProfileEditActivity and hands the result back. The third forces the campaign phase and checks
 * that a declined notice is not shown again.
 */
package com.dalvorix.ginzasix.ui.profile;

import static com.dalvorix.ginzasix.MemberScreens.findText;
import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.model.BalanceList;
import com.dalvorix.ginzasix.model.Points;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.utils.CampaignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;

/**
 * The points page of my page shows the points the stand-in holds for the member: the total and
 * the balance that expires first,
 * and the stage; a saved profile edit shows on return.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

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
    public void showsTheTotalAndTheFirstExpiringPoints() throws Exception {
        // The expected values come from the same API the screen uses, so the test does not
        // hard-code the server's data.
        Points points = ApiClient.getPoints("100000001").blockingLast().getPoints();
        int total = 0;
        BalanceList first = null;
        for (BalanceList balance : points.getBalanceList()) {
            total += balance.getBalancePoint();
            // Only a strictly earlier expiry replaces the current pick, so on a tie the balance
            // listed first stays. For example, balances of 500 and 1200 give a total of 1,700, and
            // whichever expires earlier supplies the expiring figure.
            if (first == null || balance.getExpireDate().compareTo(first.getExpireDate()) < 0) {
                first = balance;
            }
        }
        // The pattern groups digits by thousands, so 12345 becomes 12,345 and 1700 becomes 1,700.
        // The screen's texts are expected in the same form.
        DecimalFormat format = new DecimalFormat("#,###,###");
        String totalText = format.format(total);
        String expiringText = format.format(first.getBalancePoint());

        // My page, on its points tab, in the top screen's content area.
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        // replaceFragment puts my page straight into the content container instead of navigating
        // to it.
        activity.replaceFragment(R.id.top_content_container, MyPageFragment.newInstance(MyPageFragment.MyPageTab.POINTS));
        View root = activity.getWindow().getDecorView();
        // The points arrive asynchronously, so the total is waited for. Once it is shown, the
        // expiring figure is expected to be there too.
        waitFor(() -> findText(root, totalText) != null);
        assertNotNull(findText(root, expiringText));
        // and the member's stage on the card
        assertNotNull(findText(root, ApiClient.getMember("100000001").blockingLast().getMember().getRankLevel().toString()));
        // the member barcode is drawn whole, at its view's size, with the member ID under it
        ImageView barcode = activity.findViewById(R.id.loading_barcode);
        waitFor(() -> barcode.getDrawable() instanceof BitmapDrawable);
        // The bitmap's height equals the view's height, so the barcode was rendered at the view's
        // size rather than scaled into it.
        assertEquals(barcode.getHeight(), ((BitmapDrawable) barcode.getDrawable()).getBitmap().getHeight());
        assertNotNull(findText(root, "100000001"));
    }

    @Test
    public void savedProfileShowsOnReturn() throws Exception {
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        activity.replaceFragment(R.id.top_content_container, MyPageFragment.newInstance(MyPageFragment.MyPageTab.PROFILE));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "花子 山田") != null);

        activity.findViewById(R.id.profile_edit).performClick();
        // The edit screen is started for a result. Robolectric does not launch it, so the test
        // builds it from the recorded intent.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        ProfileEditActivity editor = Robolectric.buildActivity(ProfileEditActivity.class, edit).setup().get();
        View form = editor.getWindow().getDecorView();
        waitFor(() -> findText(form, "山田") != null);
        // The surname field is found by its current text and given a new one.
        findText(form, "山田").setText("川口");
        editor.findViewById(R.id.profile_save).performClick();
        // The editor finishes only once the save has gone through.
        waitFor(editor::isFinishing);

        // The result is delivered by hand. On RESULT_OK my page must reload the profile and show
        // the new name.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> findText(root, "花子 川口") != null);
    }

    @Test
    public void campaignNoticeStaysAwayOnceDeclined() throws Exception {
        // The static mock lives only inside the try block. Closing it gives CampaignUtils back its
        // real behaviour for other tests.
        try (MockedStatic<CampaignUtils> campaign = mockStatic(CampaignUtils.class, CALLS_REAL_METHODS)) {
            // CALLS_REAL_METHODS keeps the rest of CampaignUtils real, and only getCampaignPhase
            // is forced.
            campaign.when(CampaignUtils::getCampaignPhase).thenReturn(3); // April, the stage update
            TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
            activity.replaceFragment(R.id.top_content_container, MyPageFragment.newInstance(MyPageFragment.MyPageTab.PROFILE));
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            // The dialog is reached through a view of its own layout. getRootView gives its whole
            // window, so its texts and buttons can be searched.
            View notice = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_checkbox_layout).getRootView();
            assertNotNull(findText(notice, activity.getString(R.string.dialog_important_notice_title)));
            // Ticking the checkbox and then cancelling is the decline that has to be remembered.
            notice.findViewById(R.id.dialog_checkbox_layout).performClick();
            notice.findViewById(R.id.dialog_btn_cancel).performClick();

            // Again: the profile page, whose view would show the notice, comes with the member reply.
            ShadowDialog.reset();
            // ShadowDialog.reset cleared the last dialog, so any dialog found from here on comes
            // from this new fragment.
            MyPageFragment again = MyPageFragment.newInstance(MyPageFragment.MyPageTab.PROFILE);
            activity.replaceFragment(R.id.top_content_container, again);
            // Waits until the profile page's view exists, the point at which the notice would have
            // been shown.
            waitFor(() -> again.isAdded() && again.getChildFragmentManager().getFragments().stream()
                    .anyMatch(page -> page instanceof ProfileFragment && page.getView() != null));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
