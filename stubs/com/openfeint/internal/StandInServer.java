// Stand-in for OpenFeint's servers, in process: answers the login request and keeps the player,
// the posted scores and the unlocked achievements in the app's preferences.
package com.openfeint.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.openfeint.api.resource.User;
import com.openfeint.internal.resource.ServerError;

import java.util.Map;
import java.util.UUID;

/**
 * Keeps the player, posted scores and unlocked achievements in the app's private preferences on
 * the device rather than on OpenFeint's network servers, and answers only the user-creation route,
 * giving 404 for any other; UserSessionManager.sessionContext must be set before any call.
 */
public final class StandInServer {

    public static final class Response {
        public final int code;
        public final Object body;

        Response(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private StandInServer() {
    }

    private static SharedPreferences store(String name) {
        return UserSessionManager.sessionContext.getSharedPreferences("openfeint_" + name, Context.MODE_PRIVATE);
    }

    /** POST /xp/users.json makes a new user (201), or gives back the one that exists (200). */
    public static Response answer(String method, String path) {
        if (!"POST".equals(method) || !"/xp/users.json".equals(path)) {
            return new Response(404, new ServerError("not_found", "no route for " + method + " " + path));
        }
        SharedPreferences users = store("users");
        String id = users.getString("id", null);
        if (id != null) {
            return new Response(200, new User(id, users.getString("name", null)));
        }
        id = UUID.randomUUID().toString();
        String name = "Player " + id.substring(0, 8);
        users.edit().putString("id", id).putString("name", name).commit();
        return new Response(201, new User(id, name));
    }

    public static void postScore(String leaderboardId, long score) {
        String key = "Leaderboard " + leaderboardId;
        SharedPreferences records = store("records");
        String before = records.getString(key, null);
        records.edit().putString(key, before == null ? String.valueOf(score) : before + ", " + score).commit();
    }

    public static void unlock(String achievementId) {
        store("records").edit().putString("Achievement " + achievementId, "unlocked").commit();
    }

    public static Map<String, ?> records() {
        return store("records").getAll();
    }
}
