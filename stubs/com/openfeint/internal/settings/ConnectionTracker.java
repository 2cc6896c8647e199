// Stand-in for OpenFeint's connection tracker: logs each tracked event.
package com.openfeint.internal.settings;

import android.content.Context;

import com.openfeint.internal.logger.Logger;

public final class ConnectionTracker {
    private static final ConnectionTracker instance = new ConnectionTracker();

    public static ConnectionTracker getInstance() {
        return instance;
    }

    public void track(String event, Context context) {
        Logger.log("ConnectionTracker", "tracked " + event);
    }
}
