// Stand-in for OpenFeint's logger: writes to the Android log.
package com.openfeint.internal.logger;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
