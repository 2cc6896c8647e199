// Stand-in for OpenFeint's score (its obfuscated class com.openfeint.api.a.aa): posting records the
// score on the in-process StandInServer for a logged-in player.
package com.openfeint.api.a;

import com.openfeint.internal.StandInServer;
import com.openfeint.internal.UserSessionManager;

public class aa {
    private final long score;

    /** The game passes 0 as the second argument; the stand-in has no use for it. */
    public aa(long score, byte unused) {
        this.score = score;
    }

    public void a(t leaderboard, ar callback) {
        if (UserSessionManager.currentUser() == null) {
            callback.onFailure("no player is logged in");
            return;
        }
        StandInServer.postScore(leaderboard.id, score);
        callback.a();
    }
}
