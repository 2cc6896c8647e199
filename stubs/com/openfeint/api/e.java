// Stand-in for OpenFeint's delegate (its obfuscated class com.openfeint.api.e): told when a player
// has logged in.
package com.openfeint.api;

import com.openfeint.api.resource.User;

public abstract class e {

    public void userLoggedIn(User user) {
    }
}
