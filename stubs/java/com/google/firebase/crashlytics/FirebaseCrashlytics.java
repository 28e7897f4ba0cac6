package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (its report service cannot be reached from this host): a
 * recorded non-fatal exception is written to the log with its stack trace.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        // Only writes to the log; the SDK stores the report and uploads it later.
        Log.w("FirebaseCrashlytics", "Non-fatal exception recorded", throwable);
    }
}
