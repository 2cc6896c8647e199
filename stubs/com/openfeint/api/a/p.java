// Stand-in for OpenFeint's achievement-unlock callback (its obfuscated class com.openfeint.api.a.p).
package com.openfeint.api.a;

public abstract class p {

    /** The achievement was unlocked. */
    public abstract void a();

    public abstract void onFailure(String reason);
}
