package com.google.firebase.k;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, in SharedPreferences, when each SDK's heart beat and the global one were last recorded.
 * A heart beat is due once a day: when none was recorded or the last is a day old or more. Asking
 * records it when it is due.
 */
public class g {
    private static final String a = "fire-global";
    private static final long b = 24 * 60 * 60 * 1000L;
    private final SharedPreferences c;

    private g(SharedPreferences preferences) {
        this.c = preferences;
    }

    public static g a(Context context) {
        return new g(context.getSharedPreferences("FirebaseHeartBeat", Context.MODE_PRIVATE));
    }

    public synchronized boolean d(String sdkName, long millis) {
        return e(sdkName, millis);
    }

    public synchronized boolean c(long millis) {
        return e(a, millis);
    }

    private boolean e(String key, long millis) {
        if (this.c.contains(key) && millis - this.c.getLong(key, 0L) < b) {
            return false;
        }
        this.c.edit().putLong(key, millis).apply();
        return true;
    }
}
