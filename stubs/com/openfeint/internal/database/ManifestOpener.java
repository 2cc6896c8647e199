// Stand-in code for OpenFeint's start, in this package because the manifest constructors are
// package-private: opens the manifest database, which creates or upgrades it.
package com.openfeint.internal.database;

import android.content.Context;

public final class ManifestOpener {

    private ManifestOpener() {
    }

    public static void open(Context context) {
        ManifestDatabase manifest = new ManifestDatabase(context);
        manifest.getWritableDatabase();
        manifest.close();
    }
}
