package com.dalvorix.ginzasix.ui.profile;

import static com.dalvorix.ginzasix.MemberScreens.findText;
import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.model.BalanceList;
import com.dalvorix.ginzasix.model.Points;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.top.TopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

/**
 * The points page of my page shows the points the stand-in holds for the member: the total and
 * the balance that expires first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MemberScreens.startServer();
        MemberScreens.signIn("100000001", "ginza2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheTotalAndTheFirstExpiringPoints() throws Exception {
        Points points = ApiClient.getPoints("100000001").blockingLast().getPoints();
        int total = 0;
        BalanceList first = null;
        for (BalanceList balance : points.getBalanceList()) {
            total += balance.getBalancePoint();
            if (first == null || balance.getExpireDate().compareTo(first.getExpireDate()) < 0) {
                first = balance;
            }
        }
        DecimalFormat format = new DecimalFormat("#,###,###");
        String totalText = format.format(total);
        String expiringText = format.format(first.getBalancePoint());

        // My page, on its points tab, in the top screen's content area.
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        activity.replaceFragment(R.id.top_content_container, MyPageFragment.newInstance(MyPageFragment.MyPageTab.POINTS));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, totalText) != null);
        assertNotNull(findText(root, expiringText));
    }
}
