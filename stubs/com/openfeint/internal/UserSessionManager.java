// Stand-in for OpenFeint's session manager: logs the player in through the project's NewUserRequest,
// launched against the in-process StandInServer, and keeps the logged-in player.
package com.openfeint.internal;

import android.content.Context;

import com.openfeint.api.e;
import com.openfeint.api.resource.User;
import com.openfeint.internal.logger.Logger;
import com.openfeint.internal.request.ResponseCallback;

public final class UserSessionManager {
    private static final String TAG = "UserSessionManager";

    public static Context sessionContext;

    private static User currentUser;

    private final e delegate;

    public UserSessionManager(e delegate) {
        this.delegate = delegate;
    }

    public static User currentUser() {
        return currentUser;
    }

    public void login() {
        currentUser = null;
        new NewUserRequest(this, new ResponseCallback() {
            @Override
            public void onFailure(String reason) {
                Logger.log(TAG, "login failed: " + reason);
            }
        }).launch();
    }

    /** Takes the user of a successful NewUserRequest. */
    void loggedIn(User user) {
        currentUser = user;
        Logger.log(TAG, "logged in: " + (user == null ? "nobody" : user.name));
        if (delegate != null) {
            delegate.userLoggedIn(user);
        }
    }
}
