/*
 * Initializes OpenFeint once per process in Application.onCreate, before any activity starts,
 * handing it a FeintSetupCallback bound to this application.
 */
package ro.quarivel.alignit;

import android.app.Application;

import com.openfeint.api.OpenFeint;

/**
 * Starts OpenFeint (leaderboards, achievements and the player's session) with the app.
 */
public class AlignItApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OpenFeint.initialize(this, new FeintSetupCallback(this));
    }
}
