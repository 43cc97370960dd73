/*
 * Opens PointsHistoryActivity against a StandInServer for the signed-in member. The first page
 * must hold 20 rows. Tapping show more loads the remaining 6 of the 26, after which the button is
 * hidden because nothing is left to load.
 */
package com.dalvorix.ginzasix.ui.profile.pointsHistory;

import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The points history lists the member's recorded point changes twenty at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsHistoryTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MemberScreens.startServer();
        // The stand-in holds 26 point changes for this member.
        MemberScreens.signIn("100000001", "member2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsThePointChangesPageByPage() throws Exception {
        PointsHistoryActivity activity = Robolectric.buildActivity(PointsHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_points_history);
        // The adapter is set only once the first reply arrives, so both its presence and its count
        // are polled.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // a row shows its date beside the points, not only the points
        waitFor(() -> list.getChildCount() > 0);
        // A width above zero shows the date view was laid out beside the points rather than
        // collapsed.
        assertTrue(list.getChildAt(0).findViewById(R.id.trade_date).getWidth() > 0);

        // 20 + 6 = 26, so the second page is the last and is shorter than the page size.
        activity.findViewById(R.id.show_more).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        // Visibility is polled separately, since the button may hide after the rows appear.
        waitFor(() -> activity.findViewById(R.id.show_more).getVisibility() != View.VISIBLE);
        assertEquals(26, list.getAdapter().getItemCount());
    }
}
