// Stand-in for Flurry's analytics agent (its obfuscated class com.flurry.android.e): sends nothing,
// it logs each call under the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class e {
    private static final String TAG = "Flurry";

    private e() {
    }

    /** Starts a session for the given activity. */
    public static void a(Context context, String apiKey) {
        Log.i(TAG, "session start: " + context.getClass().getSimpleName());
    }

    /** Ends the activity's session. */
    public static void a(Context context) {
        Log.i(TAG, "session end: " + context.getClass().getSimpleName());
    }

    public static void a(String message) {
        Log.i(TAG, "log: " + message);
    }

    public static void b(String event) {
        Log.i(TAG, "event: " + event);
    }

    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, "event: " + event + " " + parameters);
    }

    public static void a(String errorId, String message, String errorClass) {
        Log.i(TAG, "error: " + errorId + " " + errorClass + " " + message);
    }
}
