/*
 * Forwards caught throwables to a FirebaseCrashlytics instance given at construction. Both the
 * constructor and logException reject a null argument through Kotlin's parameter check before
 * doing anything else.
 */
package com.dalvorix.ginzasix.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter {

    private final FirebaseCrashlytics crashlytics;

    public final void logException(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.crashlytics.recordException(throwable);
    }

    public CrashReporter(FirebaseCrashlytics firebaseCrashlytics) {
        Intrinsics.checkNotNullParameter(firebaseCrashlytics, "firebaseCrashlytics");
        this.crashlytics = firebaseCrashlytics;
    }
}
