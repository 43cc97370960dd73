/*
 * Holds process-wide state for sending GELF messages over HTTP: one SdkConfig, the current
 * GelfHttpClient, a connectivity watcher and a GrayLogger built once at class load. init fills the
 * config's identity fields, builds the client for a URL taken from a system property and starts
 * the watcher. shutdown closes and clears both. The logger shares the same config object, so
 * init's setters reach it, and it gets the client through CacheProvider, which reads the field
 * only when invoked.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import java.net.MalformedURLException;
import java.util.List;

public final class GelfLogManager {
    /**
     * Mask 15 sets all four bits, so every field starts as "<unknown>" until init replaces it.
     */
    private static SdkConfig config = new SdkConfig(null, null, null, null, 15, null);
    private static GelfHttpClient cache;
    private static ConnectivityWatcher networkMonitor;
    /**
     * Declared after config so that config is already built when passed here.
     */
    private static EventErrorListener logger = new GrayLogger(config, CacheProvider.INSTANCE);

    /**
     * Static initializers run in textual order, so this null assignment runs before the static
     * block below sets the instance. Moving the block above it would leave instance null.
     */
    public static GelfLogManager instance = null;
    /** Setting (system property) naming the GELF HTTP input; the stand-in server's by default. */
    public static final String GELF_URL_SETTING = "galtanor.gelfUrl";

    private GelfLogManager() {
        instance = this;
    }

    public static final GelfHttpClient getCache(GelfLogManager gelfLogManager) {
        return cache;
    }

    public static final void shutdown() {
        GelfHttpClient gelfHttpClient = cache;
        if (gelfHttpClient != null) {
            gelfHttpClient.close();
        }
        // Clearing after close makes a second shutdown do nothing and makes CacheProvider return
        // null.
        cache = null;

        ConnectivityWatcher cw = networkMonitor;
        if (cw != null) {
            cw.stop();
        }
        networkMonitor = null;
    }

    public static final void init(String customerId, List<String> mapKeys, String deviceId, String sdkVersion, ConnectivityWatcher networkMonitor) {
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        Intrinsics.checkNotNullParameter(mapKeys, "mapKeys");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(sdkVersion, "sdkVersion");
        Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
        // The watcher is stored before the URL is parsed, so shutdown can reach it even when
        // building the client fails.
        GelfLogManager.networkMonitor = networkMonitor;


        SdkConfig sdkConfig = GelfLogManager.config;
        sdkConfig.setCustomerId(customerId);
        sdkConfig.setMapKeys(mapKeys);
        sdkConfig.setDeviceId(deviceId);
        sdkConfig.setSdkVersion(sdkVersion);

        try {
            // With the property unset, the loopback address on port 8766 is used. A malformed
            // value jumps to the catch, which leaves the earlier client in place (null on a first
            // call) and skips starting the watcher.
            GelfUrl gelfUrl = new GelfUrl(System.getProperty(GELF_URL_SETTING, "http://127.0.0.1:8766/gelf"));
            GelfHttpClient httpClient = new GelfHttpClient(gelfUrl, networkMonitor, new DefaultRetryRunner());
            GelfLogManager.cache = httpClient;
            networkMonitor.start();
        } catch (MalformedURLException e) {
            Profiler.warn("Unable to create GelfHttpClient. Any GrayLogger gotten through getLogger will discard all messages.");
        }

    }

    public static final EventErrorListener getLogger() {
        return logger;
    }

    static {
        new GelfLogManager();
    }
}
