// Stand-in for OpenFeint's score-posting callback (its obfuscated class com.openfeint.api.a.ar).
package com.openfeint.api.a;

public abstract class ar {

    /** The score was posted. */
    public abstract void a();

    public abstract void onFailure(String reason);
}
