/*
 * Lazily creates one shared instance under a class-wide lock in getInstance and runs every task it
 * is given, one at a time in submission order, on a single background thread. submit wraps each
 * task in a Future that is dropped, so an exception thrown by a task is held in that Future and
 * not reported.
 */
package com.galtanor.obfuscated;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CallbackExecutor implements Executor {
    private static CallbackExecutor instance = null;
    private ExecutorService executor;

    private CallbackExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized CallbackExecutor getInstance() {
        if(instance == null) {
            instance = new CallbackExecutor();
        }

        return instance;
    }

    public void execute(Runnable command) {
        this.executor.submit(command);
    }
}
