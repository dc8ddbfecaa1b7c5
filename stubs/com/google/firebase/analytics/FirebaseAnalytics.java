// Stand-in for Firebase Analytics: logs each event to logcat (tag "FirebaseAnalytics") and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Keeps one shared instance, ignoring the Context, and writes each event as one log line with its
 * parameters sorted by key, such as logEvent(login, method=google).
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder("logEvent(").append(name);
        if (params != null) {
            for (String key : new java.util.TreeSet<>(params.keySet())) {
                sb.append(", ").append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, sb.append(')').toString());
    }
}
