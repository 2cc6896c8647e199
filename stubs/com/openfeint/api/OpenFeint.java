// Stand-in for OpenFeint's start (the SDK cannot be had): opens the manifest database and logs the
// player in against the in-process StandInServer.
package com.openfeint.api;

import android.content.Context;

import com.openfeint.internal.UserSessionManager;
import com.openfeint.internal.database.ManifestOpener;

public final class OpenFeint {

    private OpenFeint() {
    }

    public static void initialize(Context context, e delegate) {
        UserSessionManager.sessionContext = context;
        ManifestOpener.open(context);
        new UserSessionManager(delegate).login();
    }
}
