/*
 * Shows the settings screen built from the settings XML resource, and provides static helpers that
 * read two boolean settings from the default shared preferences.
 */
package ro.quarivel.alignit;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.flurry.android.e;

public class PrefsActivity extends PreferenceActivity
{

    /**
     * Both helpers return true when the key is unset, so music and feint stay on until the user
     * turns them off.
     */
    public static boolean isMusicEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("music", true);
    }

    public static boolean isFeintEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("feint", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        e.a( this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        e.a( this );
    }
}
