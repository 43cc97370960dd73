/*
 * Checks that TextLinkifier.openUrl sends a mall-site VIP link to VipActivity for the VIP member
 * only, and that VipActivity then loads that URL in its web view. The caller is an empty fragment
 * on a bare activity. Each test first logs a member in against a StandInServer on a free port, so
 * the result rests on the tier that server reports.
 */
package com.dalvorix.ginzasix.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.webkit.WebView;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.utils.TextLinkifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * VIP pages: a VIP link opens the VIP screen for VIP members only.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        ServerUrls.useServer(server.url());
        ApiClient.init(ServerUrls.memberApi);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent openLink(String url) {
        // openUrl needs a fragment attached to a running activity. commitNow attaches it at once,
        // so the link can start an activity immediately, and the started intent is then read from
        // the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        TextLinkifier.openUrl(url, fragment, "VIP");
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void vipMemberOpensTheVipPage() {
        ApiClient.login("100000001", "member2024").blockingLast();
        String url = ServerUrls.mallSite + "/vip/topics.html";

        Intent intent = openLink(url);
        assertEquals(VipActivity.class.getName(), intent.getComponent().getClassName());

        // The intent that openUrl produced is reused as is, so the URL it carries is the one the
        // web view has to load.
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void otherMembersGetNoVipPage() {
        ApiClient.login("100000002", "sixmember1").blockingLast();

        // A null next activity means openUrl started nothing at all for this member, not even an
        // ordinary web page.
        assertNull(openLink(ServerUrls.mallSite + "/vip/topics.html"));
    }
}
