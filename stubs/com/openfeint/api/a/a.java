// Stand-in for OpenFeint's achievement (its obfuscated class com.openfeint.api.a.a): unlocking
// records it on the in-process StandInServer for a logged-in player.
package com.openfeint.api.a;

import com.openfeint.internal.StandInServer;
import com.openfeint.internal.UserSessionManager;

public class a {
    private final String id;

    public a(String id) {
        this.id = id;
    }

    public void a(p callback) {
        if (UserSessionManager.currentUser() == null) {
            callback.onFailure("no player is logged in");
            return;
        }
        StandInServer.unlock(id);
        callback.a();
    }
}
