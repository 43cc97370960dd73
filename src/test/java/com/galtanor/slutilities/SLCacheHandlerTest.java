/*
 * Checks that a listener of the cache handler's map download may remove itself from inside its
 * "finished" callback. The download runs against a local server that is started fresh for each
 * test. The test polls the Robolectric main looper until "finished" arrives, then checks which
 * callbacks came and in what order.
 */
package com.galtanor.slutilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtanor.stubserver.SdkStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache handler's map download, against the SDK stand-in server, reported to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class SLCacheHandlerTest {

    private SdkStandInServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for every test, stopped again in stopServer, so no test sees state that
        // another left on it.
        server = SdkStandInServer.start(0);
        server.useForSdk();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aListenerMayUnregisterItselfWhenTheDownloadHasFinished() throws Exception {
        final SLCacheHandler cache = new SLCacheHandler(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        cache.registerListener(new SLCacheHandlerListener() {
            @Override
            public void downloadUpdatedCacheDataIfAvailableFinished() {
                calls.add("finished");
                // Removes itself while the handler is still notifying. The test passes only if
                // this does not disturb that notification run.
                cache.unregisterListener(this);
            }

            @Override
            public void downloadUpdatedCacheDataIfAvailableError(String reason) {
                calls.add("error");
            }
        });

        cache.downloadUpdatedCacheDataIfAvailable("NO_SUCH_MAP_KEY", "NO_SUCH_CUSTOMER");
        // Waits at most 200 × 50 ms, about 10 s. Each round idles the main looper so that
        // callbacks posted to it run, and the loop stops early once "finished" is recorded.
        for (int i = 0; i < 200 && !calls.contains("finished"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The unknown map key gives exactly one error, and "finished" still follows it once.
        assertEquals(List.of("error", "finished"), calls);
    }
}
