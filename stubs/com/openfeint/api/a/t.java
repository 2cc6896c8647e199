// Stand-in for OpenFeint's leaderboard (its obfuscated class com.openfeint.api.a.t).
package com.openfeint.api.a;

public class t {
    final String id;

    public t(String id) {
        this.id = id;
    }
}
