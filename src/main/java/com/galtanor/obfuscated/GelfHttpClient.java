/*
 * Queues JSON log messages and posts them one at a time, in queue order, from a single daemon
 * worker. Both send and each connectivity change schedule a flush task. The task drains the queue
 * from the head while running and connected, removing a message only after its POST succeeds. It
 * stops at the first message that still fails, leaving it at the head for the next flush. The
 * running flag is shared by send, flush, the retry runner and close, which clears it, detaches the
 * listener, interrupts the worker and drops the queue.
 */
package com.galtanor.obfuscated;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends GELF messages to a Graylog HTTP input, one POST each, on a background thread. Messages
 * wait while there is no network and go out when the connectivity watcher reports a change; a
 * failed POST is retried through the retry runner and kept for the next try if it still fails.
 */
public class GelfHttpClient {
    private static final int ATTEMPTS = 3;
    private static final int TIMEOUT_MS = 10000;

    private final GelfUrl url;
    private final ConnectivityWatcher connectivity;
    private final RetryRunner retryRunner;
    /**
     * A concurrent queue, so send may add from any thread while the worker peeks and removes.
     */
    private final Queue<String> pending = new ConcurrentLinkedQueue<String>();
    private final AtomicBoolean running = new AtomicBoolean(true);
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GelfHttpClient");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Kept in a field so that close removes the very instance the constructor added.
     */
    private final Runnable onConnectivityChange = this::flush;

    public GelfHttpClient(GelfUrl url, ConnectivityWatcher connectivity, RetryRunner retryRunner) {
        this.url = url;
        this.connectivity = connectivity;
        this.retryRunner = retryRunner;
        connectivity.addListener(onConnectivityChange);
    }

    /**
     * Queues one GELF message (JSON text); ignored after {@link #close()}.
     */
    public void send(String message) {
        if (!running.get()) {
            return;
        }
        pending.add(message);
        flush();
    }

    private void flush() {
        if (!running.get()) {
            return;
        }
        // Each flush submits a separate task, but the single worker runs them one after another,
        // so no two POSTs overlap. A later task just finds the queue empty or continues where the
        // last one stopped.
        executor.execute(() -> {
            while (running.get() && connectivity.isConnected()) {
                // peek rather than poll: the message stays queued until its POST succeeds, so a
                // failure or a lost connection leaves it first in line.
                final String message = pending.peek();
                if (message == null) {
                    return;
                }
                try {
                    // The POST gets up to ATTEMPTS (3) tries through the retry runner, which is
                    // also handed the running flag.
                    retryRunner.runWithRetry(() -> post(message), ATTEMPTS, running);
                } catch (Exception e) {
                    Profiler.logWarning("GELF message not sent: " + e);
                    // Returning ends this drain without removing the message, so the next send or
                    // connectivity change tries it again.
                    return;
                }
                // Removes by equality; if duplicate texts are queued, it removes the first equal
                // one, which is the head just sent.
                pending.remove(message);
            }
        });
    }

    private void post(String message) throws IOException {
        byte[] body = message.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) url.getUrl().openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Fixed-length streaming declares the UTF-8 byte count up front, so exactly
            // body.length bytes must be written.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Any status outside 2xx throws, so the attempt fails and the message is not removed
            // as sent.
            if (code < 200 || code >= 300) {
                throw new HttpStatusException(code, connection.getResponseMessage());
            }
        } finally {
            // Runs on success and failure alike, so no connection is left open.
            connection.disconnect();
        }
    }

    /**
     * Stops sending; messages still waiting are dropped.
     */
    public void close() {
        running.set(false);
        connectivity.removeListener(onConnectivityChange);
        // Interrupts a drain in progress. With running already false, flush schedules nothing
        // more, because it checks the flag first.
        executor.shutdownNow();
        pending.clear();
    }
}
