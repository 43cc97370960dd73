/*
 * Kotlin no-argument function object that, each time it is invoked, returns GelfLogManager's
 * current HTTP client, which is null before init or after shutdown.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class CacheProvider extends Lambda implements Function0 {
    public static final CacheProvider INSTANCE = new CacheProvider();

    CacheProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createCache();
    }

    public final GelfHttpClient createCache() {
        GelfHttpClient httpClient = GelfLogManager.getCache(GelfLogManager.instance);
        return httpClient;
    }
}
