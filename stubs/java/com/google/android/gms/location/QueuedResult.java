package com.google.android.gms.location;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Part of the play-services-location stand-in (see {@link LocationServices}): the result of a call
 * that waits for its client to connect. The callback runs on the main thread once the result is
 * set; a cancelled result is not delivered.
 */
class QueuedResult<R extends Result> extends PendingResult<R> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CountDownLatch done = new CountDownLatch(1);
    private ResultCallback<? super R> callback;
    private R result;
    private boolean canceled;

    synchronized void setResult(R result) {
        this.result = result;
        done.countDown();
        deliver();
    }

    @Override
    public R await() {
        // await() may be called on the main thread here, unlike the library, whose await throws an
        // IllegalStateException there.
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    @Override
    public R await(long time, TimeUnit unit) {
        try {
            done.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // If the wait times out or is interrupted, this gives null, unlike the library, which
        // gives a failed result with a TIMEOUT or INTERRUPTED status.
        return result;
    }

    @Override
    public synchronized void cancel() {
        canceled = true;
        callback = null;
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }

    @Override
    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliver();
    }

    /**
     * The time limit is not applied: the location client's calls do not time out.
     */
    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }

    private void deliver() {
        if (result == null || callback == null || canceled) {
            return;
        }
        final ResultCallback<? super R> target = callback;
        final R value = result;
        callback = null;
        mainHandler.post(() -> {
            if (!isCanceled()) {
                target.onResult(value);
            }
        });
    }
}
