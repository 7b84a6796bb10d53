// Host stand-in for com.crashlytics.android.Crashlytics (not served): the crash reporting kit.
// logException writes the exception to android.util.Log instead of sending it anywhere.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w("Crashlytics", "Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        Log.w("Crashlytics", "logException (host stand-in)", throwable);
    }
}
