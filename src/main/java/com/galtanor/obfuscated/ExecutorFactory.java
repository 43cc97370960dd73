/*
 * Supplies the executor that runs filter work off the caller's thread: one named daemon worker, so
 * tasks run one at a time in submission order.
 */
package com.galtanor.obfuscated;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Executors for the asynchronous NavFilters.
 */
public class ExecutorFactory {

    /**
     * One worker thread, so the measurements given to a filter are handled in their order. The
     * thread is a daemon and does not keep the process alive.
     */
    public static Executor createDefault() {
        return Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NavFilter");
                // Without this, the idle worker thread would hold the JVM open until the executor
                // is shut down.
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
