/*
 * Holds static helpers shared by the member-screen tests. They start a StandInServer and point
 * every API client at it, sign a member in, and join the coupon platform, blocking until each call
 * completes. waitFor drives Robolectric's main looper until a condition holds. findText searches a
 * view tree by text. startServer must run before signIn or joinPlatform, because those calls go
 * through clients that startServer initialises.
 */
package com.dalvorix.ginzasix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.api.ServiceClient;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.stubserver.StandInServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support for the member screens: the stand-in server with the app's clients pointed at it,
 * a signed-in member, and waiting for requests that run off the main thread.
 */
public final class MemberScreens {

    private MemberScreens() {
    }

    /** Starts the stand-in server on a free port and points the app's clients at it. */
    public static StandInServer startServer() throws Exception {
        // The seed directory can be overridden with the system property ginzasix.stubData and
        // otherwise is the relative path stubs/data, resolved from the working directory.
        return startServer(new File(System.getProperty("ginzasix.stubData", "stubs/data")));
    }

    /** The same with the server's seed files taken from dataDir. */
    public static StandInServer startServer(File dataDir) throws Exception {
        StandInServer server = StandInServer.start(0, dataDir);
        // Port 0 lets the server pick any free port, so ServerUrls is rewritten from its real URL
        // first; the three init calls below read the rewritten fields and would keep the old URLs
        // if run before it.
        ServerUrls.useServer(server.url());
        ApiClient.init(ServerUrls.memberApi);
        MemberRequests.init(ServerUrls.platform, ServerUrls.platformClientApiId);
        ServiceClient.init(ServerUrls.webLogin);
        return server;
    }

    /** Logs the member in and loads the member, as the login screen and the top screen do. */
    public static void signIn(String memberId, String password) {
        // blockingLast waits for each stream to finish, so the session is stored before getMember
        // needs it and both are done on return; an error in either call is thrown here.
        ApiClient.login(memberId, password).blockingLast();
        ApiClient.getMember(memberId).blockingLast();
    }

    /** Registers this device with the coupon platform and keeps its session, as start-up does. */
    public static void joinPlatform() {
        PassmartResponse response = MemberRequests.registerMember(null).blockingFirst();
        RealmManager.saveSessionInfo(response.getSessionInfo());
    }

    /**
     * Runs the main looper, moving its clock on 50 ms a round, until the condition holds (requests
     * run on background threads, progress buttons poll with delayed posts).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second deadline is wall-clock time, while each round moves the looper's own
        // clock. Work due 120 ms ahead therefore runs in the third round, once 150 ms of looper
        // time has passed.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after an idle round, so one round always runs even
            // when it already holds.
            if (condition.getAsBoolean()) {
                return;
            }
            // The real-time sleep gives background threads time to finish and post their results
            // before the next round.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** The first visible view under root that shows exactly this text, or null. */
    public static TextView findText(View root, CharSequence text) {
        return findText(root, text, true);
    }

    /** The same, also looking into hidden views when visibleOnly is false. */
    public static TextView findText(View root, CharSequence text, boolean visibleOnly) {
        // With visibleOnly, a hidden view cuts off its whole subtree, so a visible TextView inside
        // a gone parent is not found.
        if (visibleOnly && root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly as strings, so styled text matches on its characters
        // alone. The search is depth-first and returns the earliest match in child order.
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text, visibleOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
