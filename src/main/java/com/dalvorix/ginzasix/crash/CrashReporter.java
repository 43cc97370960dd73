package com.dalvorix.ginzasix.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import k.q.c.f_2;

/**
 * Wraps a FirebaseCrashlytics instance so callers report non-fatal throwables through one place.
 */
public final class CrashReporter {

    private final FirebaseCrashlytics crashlytics;

    /**
     * Records a handled throwable as a non-fatal event; a null argument is rejected by the check
     * before reaching Crashlytics.
     */
    public final void logException(Throwable throwable) {
        f_2.e(throwable, "throwable");
        this.crashlytics.recordException(throwable);
    }

    public CrashReporter(FirebaseCrashlytics firebaseCrashlytics) {
        f_2.e(firebaseCrashlytics, "firebaseCrashlytics");
        this.crashlytics = firebaseCrashlytics;
    }
}
